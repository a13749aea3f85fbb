/*
 * Carries one traffic sample between processes: ProxyVpnService fills it for onTrafficUpdated, and
 * CREATOR rebuilds it on the receiving side.
 */
package free.vpn.proxy.unblock.buzzvpn.aidl;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Traffic counts in bytes (rates per second); written and read in the order txRate, rxRate,
 * txTotal, rxTotal.
 */
public class ServiceData implements Parcelable {

    public long txRate;
    public long rxRate;
    public long txTotal;
    public long rxTotal;

    public ServiceData() {
    }

    /**
     * Fields are read by position with no tags, so a new field has to be added at the same place
     * here and in writeToParcel.
     */
    protected ServiceData(Parcel in) {
        txRate = in.readLong();
        rxRate = in.readLong();
        txTotal = in.readLong();
        rxTotal = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(txRate);
        dest.writeLong(rxRate);
        dest.writeLong(txTotal);
        dest.writeLong(rxTotal);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no content flags.
        return 0;
    }

    public static final Parcelable.Creator<ServiceData> CREATOR = new Parcelable.Creator<ServiceData>() {
        @Override
        public ServiceData createFromParcel(Parcel in) {
            return new ServiceData(in);
        }

        @Override
        public ServiceData[] newArray(int size) {
            return new ServiceData[size];
        }
    };
}
