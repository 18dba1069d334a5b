/*
 * Holds device attributes that Gson writes under the JSON keys given by each @SerializedName,
 * whatever the Java field names are. The OS version and an identifier come in through the
 * constructor, and os starts as "android". Every other field stays null or 0 until its setter is
 * called. With a default Gson, unset string fields are left out of the JSON and unset int fields
 * are written as 0.
 */
package quaviZa;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

public class BoothConfigDeviceInfo {
	@SerializedName("os")
	private String mOs = "android";

	@SerializedName("osv")
	private String mOsv;

	@SerializedName("honorOaid")
	private String mHonorOAid;

	@SerializedName("carrier")
	private String mCarrier;

	@SerializedName("connectionType")
	private String mConnectionType;

	/**
	 * Screen size, ppi and orientation are plain ints with no unit conversion or range check in
	 * this class; whatever a setter receives is serialized as is.
	 */
	@SerializedName("screenWidth")
	private int mScreenWidth;

	@SerializedName("screenHeight")
	private int mScreenHeight;

	@SerializedName("ppi")
	private int mPpi;

	@SerializedName("honorLmt")
	private int mHonorLmt;

	@SerializedName("orientation")
	private int mOrientation;

	@SerializedName("magicUiVersion")
	private String mMagicUiVersion;

	/**
	 * Sets only OS version and identifier; carrier, connection type, screen values and the rest
	 * must be filled in through setters before serialization.
	 */
	public BoothConfigDeviceInfo(String osv, String aid) {
		this.mOsv = osv;
		this.mHonorOAid = aid;
	}

	public String getCarrier() {
		return mCarrier;
	}

	public String getConnectionType() {
		return mConnectionType;
	}

	public int getHonorLmt() {
		return mHonorLmt;
	}

	public String getHonorOAid() {
		return mHonorOAid;
	}

	public String getMagicUiVersion() {
		return mMagicUiVersion;
	}

	public int getOrientation() {
		return mOrientation;
	}

	public String getOs() {
		return mOs;
	}

	public String getOsv() {
		return mOsv;
	}

	public int getPpi() {
		return mPpi;
	}

	public int getScreenHeight() {
		return mScreenHeight;
	}

	public int getScreenWidth() {
		return mScreenWidth;
	}

	public void setCarrier(String carrier) {
		this.mCarrier = carrier;
	}

	public void setConnectionType(String connectionType) {
		this.mConnectionType = connectionType;
	}

	public void setHonorLmt(int honorLmt) {
		this.mHonorLmt = honorLmt;
	}

	public void setHonorOAid(String honorOAid) {
		this.mHonorOAid = honorOAid;
	}

	public void setMagicUiVersion(String magicUiVersion) {
		this.mMagicUiVersion = magicUiVersion;
	}

	public void setOrientation(int orientation) {
		this.mOrientation = orientation;
	}

	public void setOs(String os) {
		this.mOs = os;
	}

	public void setOsv(String osv) {
		this.mOsv = osv;
	}

	public void setPpi(int ppi) {
		this.mPpi = ppi;
	}

	public void setScreenHeight(int screenHeight) {
		this.mScreenHeight = screenHeight;
	}

	public void setScreenWidth(int screenWidth) {
		this.mScreenWidth = screenWidth;
	}

	@NonNull
	@Override
	public String toString() {
		// Prints all eleven fields in declaration order; string fields are quoted, and a null one
		// prints as null between the quotes.
		return "BoothConfigDeviceInfo{" +
				"mOs='" + mOs + '\'' +
				", mOsv='" + mOsv + '\'' +
				", mHonorOAid='" + mHonorOAid + '\'' +
				", mCarrier='" + mCarrier + '\'' +
				", mConnectionType='" + mConnectionType + '\'' +
				", mScreenWidth=" + mScreenWidth +
				", mScreenHeight=" + mScreenHeight +
				", mPpi=" + mPpi +
				", mHonorLmt=" + mHonorLmt +
				", mOrientation=" + mOrientation +
				", mMagicUiVersion='" + mMagicUiVersion + '\'' +
				'}';
	}
}
