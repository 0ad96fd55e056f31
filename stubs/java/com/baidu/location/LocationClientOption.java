package com.baidu.location;

/**
 * Stand-in for Baidu's location options. The stand-in client acts on the scan span only: its fixes
 * come from Android's GPS provider in that provider's coordinates and carry no address or
 * direction, so the other settings are taken and not used.
 */
public class LocationClientOption {

	public enum LocationMode {
		Hight_Accuracy
	}

	int scanSpan;

	public void setLocationMode(LocationMode mode) {
	}

	public void setCoorType(String coorType) {
	}

	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}

	public void setIsNeedAddress(boolean needAddress) {
	}

	public void setTimeOut(int timeOut) {
	}

	public void setNeedDeviceDirect(boolean needDeviceDirect) {
	}
}
