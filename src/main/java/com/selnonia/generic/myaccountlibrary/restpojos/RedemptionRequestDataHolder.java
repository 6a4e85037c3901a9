package com.selnonia.generic.myaccountlibrary.restpojos;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * What a purchase is about, handed from screen to screen: its type, the billing account, the
 * lines and plans bought, and the multi-line flags.
 */
public class RedemptionRequestDataHolder implements Parcelable {
    private String purchaseType;
    private String purchaseTypeOriginal;
    private String billingAccountId;
    private String masterDeviceZipcode;
    private boolean isMultiLineAccount;
    private boolean isMultiLinePurchase;
    private boolean sharedonMixedMultilineBrand;
    private boolean isRedeemNow;
    private List<RedemptionRequestOrderItem> orderItems = new ArrayList<>();

    public RedemptionRequestDataHolder() {
    }

    protected RedemptionRequestDataHolder(Parcel in) {
        purchaseType = in.readString();
        purchaseTypeOriginal = in.readString();
        billingAccountId = in.readString();
        masterDeviceZipcode = in.readString();
        isMultiLineAccount = in.readByte() != 0;
        isMultiLinePurchase = in.readByte() != 0;
        sharedonMixedMultilineBrand = in.readByte() != 0;
        isRedeemNow = in.readByte() != 0;
        in.readTypedList(orderItems, RedemptionRequestOrderItem.CREATOR);
    }

    public static final Creator<RedemptionRequestDataHolder> CREATOR = new Creator<RedemptionRequestDataHolder>() {
        @Override
        public RedemptionRequestDataHolder createFromParcel(Parcel in) {
            return new RedemptionRequestDataHolder(in);
        }

        @Override
        public RedemptionRequestDataHolder[] newArray(int size) {
            return new RedemptionRequestDataHolder[size];
        }
    };

    public String getPurchaseType() { return purchaseType; }
    public void setPurchaseType(String purchaseType) { this.purchaseType = purchaseType; }
    public String getPurchaseTypeOriginal() { return purchaseTypeOriginal; }
    public void setPurchaseTypeOriginal(String purchaseTypeOriginal) { this.purchaseTypeOriginal = purchaseTypeOriginal; }
    public String getBillingAccountId() { return billingAccountId; }
    public void setBillingAccountId(String billingAccountId) { this.billingAccountId = billingAccountId; }
    public String getMasterDeviceZipcode() { return masterDeviceZipcode; }
    public void setMasterDeviceZipcode(String masterDeviceZipcode) { this.masterDeviceZipcode = masterDeviceZipcode; }
    public boolean isMultiLineAccount() { return isMultiLineAccount; }
    public void setIsMultiLineAccount(boolean isMultiLineAccount) { this.isMultiLineAccount = isMultiLineAccount; }
    public boolean isMultilinePurchase() { return isMultiLinePurchase; }
    public void setIsMultiLinePurchase(boolean isMultiLinePurchase) { this.isMultiLinePurchase = isMultiLinePurchase; }
    public boolean getSharedonMixedMultilineBrand() { return sharedonMixedMultilineBrand; }
    public void setSharedonMixedMultilineBrand(boolean sharedonMixedMultilineBrand) { this.sharedonMixedMultilineBrand = sharedonMixedMultilineBrand; }
    public boolean isRedeemNow() { return isRedeemNow; }
    public void setIsRedeemNow(boolean isRedeemNow) { this.isRedeemNow = isRedeemNow; }
    public List<RedemptionRequestOrderItem> getOrderItems() { return orderItems; }
    public void setOrderItems(List<RedemptionRequestOrderItem> orderItems) { this.orderItems = orderItems; }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(purchaseType);
        dest.writeString(purchaseTypeOriginal);
        dest.writeString(billingAccountId);
        dest.writeString(masterDeviceZipcode);
        dest.writeByte((byte) (isMultiLineAccount ? 1 : 0));
        dest.writeByte((byte) (isMultiLinePurchase ? 1 : 0));
        dest.writeByte((byte) (sharedonMixedMultilineBrand ? 1 : 0));
        dest.writeByte((byte) (isRedeemNow ? 1 : 0));
        dest.writeTypedList(orderItems);
    }
}
