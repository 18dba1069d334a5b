package com.hihonor.servicecardcenter.feature.servicecard.domain.model.desktopmodel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Service card information.
 *
 */
public class ServiceCardInfo implements Parcelable {
    /**
     * Rebuilds a ServiceCardInfo through the parcel constructor, which must stay in step with
     * writeToParcel.
     */
    public static final Creator<ServiceCardInfo> CREATOR = new Creator<ServiceCardInfo>() {
        public ServiceCardInfo createFromParcel(Parcel source) {
            return new ServiceCardInfo(source);
        }

        public ServiceCardInfo[] newArray(int size) {
            return new ServiceCardInfo[size];
        }
    };
    private String serviceId;

    private byte[] serviceIcon;

    private String serviceName;

    private String serviceBrief;

    private List<DynamicMenu> dynamicMenu;

    private CardInfo card;

    private String extras;

    private String fingerPrint;

    private String json;

    /**
     * bindUrl, aboutPage, editPage and appInfoName are not parcelled. A copy read from a Parcel
     * has all four null.
     */
    private String bindUrl;

    private String aboutPage;

    private String editPage;
    private String appInfoName;

    /**
     * Reads in writeToParcel's order: id, name, brief, icon, menus, card, extras, fingerPrint,
     * json. The icon comes after the brief even though the field is declared earlier. Any change
     * must be made on both sides.
     */
    protected ServiceCardInfo(Parcel parcel) {
        serviceId = parcel.readString();
        serviceName = parcel.readString();
        serviceBrief = parcel.readString();
        // Returns null if null was written, otherwise a new array of the written length.
        serviceIcon = parcel.createByteArray();
        // Menus are written without class names, so DynamicMenu.CREATOR is needed to read them. A
        // null list reads back as null.
        dynamicMenu = parcel.createTypedArrayList(DynamicMenu.CREATOR);
        // The card is written with its class name, and CardInfo's loader resolves that name. A
        // null card reads back as null.
        card = parcel.readParcelable(CardInfo.class.getClassLoader());
        extras = parcel.readString();
        fingerPrint = parcel.readString();
        json = parcel.readString();
    }

    public ServiceCardInfo() {
    }

    /**
     * Obtains the service ID.
     *
     * @return Service ID
     */
    public String getServiceId() {
        return serviceId;
    }

    /**
     * Sets the service ID.
     *
     * @param serviceId Service ID
     */
    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    /**
     * Obtains the service icon.
     *
     * @return Service icon
     */
    public byte[] getServiceIcon() {
        // Returns the stored array itself, so changes made by the caller show up in this object.
        return serviceIcon;
    }

    /**
     * Sets service icon.
     *
     * @param serviceIcon service icon
     */
    public void setServiceIcon(byte[] serviceIcon) {
        // Keeps the given array by reference, not a copy.
        this.serviceIcon = serviceIcon;
    }

    /**
     * Obtains the service name.
     *
     * @return Service name
     */
    public String getServiceName() {
        return serviceName;
    }

    /**
     * Sets the service name.
     *
     * @param serviceName service name
     */
    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    /**
     * Obtains the brief service introduction.
     *
     * @return Simple service introduction
     */
    public String getServiceBrief() {
        return serviceBrief;
    }

    /**
     * Sets the brief introduction of the service.
     *
     * @param serviceBrief Brief introduction of the service
     */
    public void setServiceBrief(String serviceBrief) {
        this.serviceBrief = serviceBrief;
    }

    /**
     * Obtains the dynamic content.
     *
     * @return Dynamic content
     */
    public List<DynamicMenu> getDynamicMenu() {
        // Returns the stored list itself. Adding or removing menus through it changes this object.
        return dynamicMenu;
    }

    /**
     * Sets the dynamic content.
     *
     * @param dynamicMenu dynamic content
     */
    public void setDynamicMenu(List<DynamicMenu> dynamicMenu) {
        this.dynamicMenu = dynamicMenu;
    }

    /**
     * Obtains card information.
     *
     * @return Card information
     */
    public CardInfo getCard() {
        return card;
    }

    /**
     * Sets the card information.
     *
     * @param card card information
     */
    public void setCard(CardInfo card) {
        this.card = card;
    }

    /**
     * Obtains extended information.
     *
     * @return Extended information
     */
    public String getExtras() {
        return extras;
    }

    /**
     * Sets the extended content.
     *
     * @param extras extended content
     */
    public void setExtras(String extras) {
        this.extras = extras;
    }

    public String getFingerPrint() {
        return fingerPrint;
    }

    public void setFingerPrint(String fingerPrint) {
        this.fingerPrint = fingerPrint;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public String getBindUrl() {
        return bindUrl;
    }

    public void setBindUrl(String bindUrl) {
        this.bindUrl = bindUrl;
    }

    public String getAboutPage() {
        return aboutPage;
    }

    public void setAboutPage(String aboutPage) {
        this.aboutPage = aboutPage;
    }

    public String getEditPage() {
        return editPage;
    }

    public void setEditPage(String editPage) {
        this.editPage = editPage;
    }

    public String getAppInfoName() {
        return this.appInfoName;
    }

    public void setAppInfoName(String appInfoName) {
        this.appInfoName = appInfoName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.serviceId);
        dest.writeString(this.serviceName);
        dest.writeString(this.serviceBrief);
        dest.writeByteArray(this.serviceIcon);
        dest.writeTypedList(this.dynamicMenu);
        dest.writeParcelable(this.card, flags);
        dest.writeString(this.extras);
        dest.writeString(this.fingerPrint);
        dest.writeString(this.json);
    }

    /**
     * Includes the full extras and json strings, and the card through CardInfo.toString.
     */
    @Override
    public String toString() {
        return "ServiceCardInfo{"
                + "serviceId='" + serviceId + '\''
                + ", serviceName='" + serviceName + '\''
                + ", card=" + card + '\''
                + ", extras=" + extras + '\''
                + ", fingerPrint=" + fingerPrint + '\''
                + ", json=" + json + '\''
                + '}';
    }

}
