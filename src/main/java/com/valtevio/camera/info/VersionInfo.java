package com.valtevio.camera.info;

/**
 * Plain holder for a release's text fields. Every field is null until its setter is called.
 */
public class VersionInfo{
	private String versionNo; //版本号
	private String versionNum;//版本序号
	private String remark;
	private String apkPath;
	private String versionName;//描述
	public String getVersionNo() {
		return versionNo;
	}
	public void setVersionNo(String versionNo) {
		this.versionNo = versionNo;
	}
	public String getVersionNum() {
		return versionNum;
	}
	public void setVersionNum(String versionNum) {
		this.versionNum = versionNum;
	}
	public void setVersionName(String versionName)
	{
		this.versionName=versionName;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public String getApkPath() {
		return apkPath;
	}
	public void setApkPath(String apkPath) {
		this.apkPath = apkPath;
	}
}
