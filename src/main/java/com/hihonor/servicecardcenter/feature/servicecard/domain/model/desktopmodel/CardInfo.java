package com.hihonor.servicecardcenter.feature.servicecard.domain.model.desktopmodel;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Information about the card.
 *
 */
public class CardInfo implements Parcelable {
    /**
     * Required by Parcelable. It rebuilds a CardInfo through the parcel constructor, so that
     * constructor and writeToParcel must stay in step.
     */
    public static final Creator<CardInfo> CREATOR = new Creator<CardInfo>() {
        public CardInfo createFromParcel(Parcel source) {
            return new CardInfo(source);
        }

        public CardInfo[] newArray(int size) {
            return new CardInfo[size];
        }
    };
    private String cardId;

    private String cardDeeplink;

    private String name;

    private String introduction;

    private String size;

    private int cardType;

    /**
     * This field is never parcelled, so a CardInfo received through a Parcel has it null.
     */
    private String cardTemplateContent;

    private String extras;

    private Uri preViewUri;

    /**
     * This bitmap is held only in memory. It is neither parcelled nor printed by toString.
     */
    private Bitmap previewImage;

    private String widgetPackage;

    private String widgetClass;

    /**
     * Reads fields in exactly the order writeToParcel writes them: cardId, cardType, name,
     * introduction, size, preview Uri, deeplink, widget package, widget class, extras. Reordering
     * either side, or adding a field to only one side, shifts every later read.
     * cardTemplateContent and previewImage are not read here and stay null.
     */
    protected CardInfo(Parcel parcel) {
        cardId = parcel.readString();
        cardType = parcel.readInt();
        name = parcel.readString();
        introduction = parcel.readString();
        size = parcel.readString();
        // Uses this class's loader to resolve the Uri type. A Uri written as null reads back as
        // null.
        preViewUri = parcel.readParcelable(this.getClass().getClassLoader());
        cardDeeplink = parcel.readString();
        widgetPackage = parcel.readString();
        widgetClass = parcel.readString();
        extras = parcel.readString();
    }

    /**
     * Every reference field starts null and cardType starts at 0 until a setter runs.
     */
    public CardInfo() {
    }

    /**
     * Obtains the Bitmap format of the card page.
     *
     * @return Returns the Bitmap format of the card page
     */
    public Bitmap getPreviewImage() {
        return previewImage;
    }

    /**
     * Sets the card page in Bitmap format.
     *
     * @param previewImage card page in Bitmap format
     */
    public void setPreviewImage(Bitmap previewImage) {
        this.previewImage = previewImage;
    }

    /**
     * Obtains the card ID.
     *
     * @return Card ID
     */
    public String getCardId() {
        return cardId;
    }

    /**
     * Sets the ID of the card.
     *
     * @param cardId card ID
     */
    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    /**
     * Obtains the card size.
     *
     * @return Size of the card
     */
    public String getSize() {
        return size;
    }

    /**
     * Sets the card size.
     *
     * @param size Size of the card
     */
    public void setSize(String size) {
        this.size = size;
    }

    /**
     * Obtains the card type.
     *
     * @return Card type
     */
    public int getCardType() {
        return cardType;
    }

    /**
     * Sets the card type.
     *
     * @param cardType card type
     */
    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    /**
     * Obtains the deeplink of the card.
     *
     * @return Card deeplink
     */
    public String getCardDeeplink() {
        return cardDeeplink;
    }

    /**
     * Sets the deeplink of the card.
     *
     * @param cardDeeplink Card deeplink
     */
    public void setCardDeeplink(String cardDeeplink) {
        this.cardDeeplink = cardDeeplink;
    }

    /**
     * Obtains the title of the card.
     *
     * @return Card title
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the card title.
     *
     * @param name card title
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Obtains the simple introduction of a card.
     *
     * @return Simple introduction to the card.
     */
    public String getIntroduction() {
        return introduction;
    }

    /**
     * Sets the introduction of a card.
     *
     * @param introduction simple introduction to the card
     */
    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    /**
     * Obtains the card preview page Uri.
     *
     * @return Card page Uri
     */
    public Uri getPreviewUri() {
        return preViewUri;
    }

    /**
     * Sets the card page Uri.
     *
     * @param preViewUri card page Uri
     */
    public void setPreviewUri(Uri preViewUri) {
        this.preViewUri = preViewUri;
    }

    /**
     * Obtains the class name of the component.
     *
     * @return Class name of the component
     */
    public String getWidgetClass() {
        return widgetClass;
    }

    /**
     * Sets the class name of the component.
     *
     * @param widgetClass Class name of the component
     */
    public void setWidgetClass(String widgetClass) {
        this.widgetClass = widgetClass;
    }

    /**
     * Obtains the app package name of a component.
     *
     * @return Package name of the component app
     */
    public String getWidgetPackage() {
        return widgetPackage;
    }

    /**
     * Set the package name of the component app.
     *
     * @param widgetPackage The package name of the component app
     */
    public void setWidgetPackage(String widgetPackage) {
        this.widgetPackage = widgetPackage;
    }

    /**
     * Obtains the extension field.
     *
     * @return Extension field
     */
    public String getExtras() {
        return extras;
    }

    /**
     * Sets the extension field.
     *
     * @param extras extension field
     */
    public void setExtras(String extras) {
        this.extras = extras;
    }

    /**
     * Obtain the template content field.
     *
     * @return Template content field.
     */
    public String getCardTemplateContent() {
        return cardTemplateContent;
    }

    /**
     * Set the template content field.
     *
     * @param cardTemplateContent template content field.
     */
    public void setCardTemplateContent(String cardTemplateContent) {
        this.cardTemplateContent = cardTemplateContent;
    }

    /**
     * Prints only the identity and routing fields. Name, introduction, extras, template content
     * and the preview Uri and image are left out.
     */
    @Override
    public String toString() {
        return "CardInfo{"
                + "cardId='" + cardId + '\''
                + ", cardType=" + cardType
                + ", size='" + size + '\''
                + ", cardDeeplink='" + cardDeeplink + '\''
                + ", widgetPackage='" + widgetPackage + '\''
                + ", widgetClass='" + widgetClass + '\''
                + '}';
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Must mirror the parcel constructor field by field, including the int cardType written
     * second. The bitmap and template content are not written.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.cardId);
        parcel.writeInt(this.cardType);
        parcel.writeString(this.name);
        parcel.writeString(this.introduction);
        parcel.writeString(this.size);
        parcel.writeParcelable(this.preViewUri, flags);
        parcel.writeString(this.cardDeeplink);
        parcel.writeString(this.widgetPackage);
        parcel.writeString(this.widgetClass);
        parcel.writeString(this.extras);
    }

}
