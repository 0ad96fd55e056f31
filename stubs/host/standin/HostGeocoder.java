package standin;

import android.location.Address;
import android.location.Geocoder;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/**
 * Stand-in for the phone's geocoding service under Robolectric (a server, not rebuilt): every
 * Geocoder answers each point with the addresses that the host was given, none until then.
 */
@Implements(Geocoder.class)
public class HostGeocoder {

	private static final List<Address> ADDRESSES = new ArrayList<Address>();

	public static void setAddresses(Address... addresses) {
		ADDRESSES.clear();
		for (Address address : addresses) {
			ADDRESSES.add(address);
		}
	}

	@Implementation
	protected static boolean isPresent() {
		return true;
	}

	@Implementation
	protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
		return new ArrayList<Address>(ADDRESSES.subList(0, Math.min(maxResults, ADDRESSES.size())));
	}

	@Resetter
	public static void reset() {
		ADDRESSES.clear();
	}
}
