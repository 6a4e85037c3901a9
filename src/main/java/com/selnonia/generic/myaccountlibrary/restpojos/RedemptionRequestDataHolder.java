/*
 * Accumulates the state of one purchase as the user moves through the purchase screens: what is
 * bought, for which account and lines, and how it is paid. Only the purchase description is
 * flattened into a Parcel. writeToParcel and the Parcel constructor handle the first fifteen
 * fields in the same order, with the order items as a typed list and the loyalty info as a nested
 * Parcelable. The payment fields below them stay outside the parcel, so a holder rebuilt from a
 * parcel starts with them null or false.
 */
package com.selnonia.generic.myaccountlibrary.restpojos;

import android.os.Parcel;
import android.os.Parcelable;

import com.braintreepayments.api.core.PaymentMethodNonce;
import com.selnonia.generic.myaccountlibrary.restpojos.commonpojos.PaymentMean;
import com.selnonia.generic.myaccountlibrary.restpojos.commonpojos.PaymentMethod_ListEntry;
import com.selnonia.generic.myaccountlibrary.restpojos.commonpojos.PieEncryptedCreditCard;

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
    /**
     * Starts as an empty list, so the Parcel constructor can fill it in place; a holder made with
     * the no-argument constructor also has an empty, not null, list until setOrderItems replaces
     * it.
     */
    private List<RedemptionRequestOrderItem> orderItems = new ArrayList<>();
    private boolean isEnrollInAutoRefillAction;
    private boolean enrollmentEligible;
    private boolean isloyaltyRewardsEnrolled;
    /**
     * Null until set; writeParcelable and readParcelable carry a null through as null.
     */
    private LoyaltyRewardsInfo loyaltyRewardsInfo;
    private boolean groupPlanOnly;
    private boolean isAddOnPlansOnly;
    // How the purchase is paid; set by the payment screen, not carried between screens.
    private PaymentMethod_ListEntry paymentMethod;
    private StoredCreditCard storedCreditCard;
    private PaymentMean guestCreditCard;
    private PieEncryptedCreditCard pieEncryptedCreditCard;
    private String storedCreditCardCVV;
    private String paymentMethodId;
    private String airTimeCardSerialNumber;
    private boolean isRewardPointsPayment;
    private boolean isWalletBalancePayment;
    private String paypalDeviceData;
    private String paymentNonce;

    public RedemptionRequestDataHolder() {
    }

    /**
     * The field initializers run before this body, so orderItems is already an empty list here and
     * the payment fields are still at their defaults.
     */
    protected RedemptionRequestDataHolder(Parcel in) {
        purchaseType = in.readString();
        purchaseTypeOriginal = in.readString();
        billingAccountId = in.readString();
        masterDeviceZipcode = in.readString();
        isMultiLineAccount = in.readByte() != 0;
        isMultiLinePurchase = in.readByte() != 0;
        sharedonMixedMultilineBrand = in.readByte() != 0;
        isRedeemNow = in.readByte() != 0;
        // readTypedList reads a count, then rebuilds each item with
        // RedemptionRequestOrderItem.CREATOR into the existing list.
        in.readTypedList(orderItems, RedemptionRequestOrderItem.CREATOR);
        isEnrollInAutoRefillAction = in.readByte() != 0;
        enrollmentEligible = in.readByte() != 0;
        isloyaltyRewardsEnrolled = in.readByte() != 0;
        // The LoyaltyRewardsInfo class loader lets the Parcel find that class's CREATOR.
        loyaltyRewardsInfo = in.readParcelable(LoyaltyRewardsInfo.class.getClassLoader());
        groupPlanOnly = in.readByte() != 0;
        isAddOnPlansOnly = in.readByte() != 0;
    }

    /**
     * Android finds this public static CREATOR by name to rebuild the holder on the next screen.
     */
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
    /** Enrolling the lines in auto refill (auto pay), not paying once. */
    public boolean isEnrollInAutoRefillAction() { return isEnrollInAutoRefillAction; }
    public void setIsEnrollInAutoRefillAction(boolean value) { this.isEnrollInAutoRefillAction = value; }
    /** Whether the account's master line may enroll in auto refill. */
    public boolean getEnrollmentEligible() { return enrollmentEligible; }
    public void setEnrollmentEligible(boolean enrollmentEligible) { this.enrollmentEligible = enrollmentEligible; }
    public boolean isloyaltyRewardsEnrolled() { return isloyaltyRewardsEnrolled; }
    public void setIsloyaltyRewardsEnrolled(boolean value) { this.isloyaltyRewardsEnrolled = value; }
    public LoyaltyRewardsInfo getLoyaltyRewardsInfo() { return loyaltyRewardsInfo; }
    public void setLoyaltyRewardsInfo(LoyaltyRewardsInfo loyaltyRewardsInfo) { this.loyaltyRewardsInfo = loyaltyRewardsInfo; }
    /** The purchase is for group plans only. */
    public boolean isGroupPlanOnly() { return groupPlanOnly; }
    public void setGroupPlanOnly(boolean groupPlanOnly) { this.groupPlanOnly = groupPlanOnly; }
    /** The purchase is for add-on plans only. */
    public boolean isAddOnPlansOnly() { return isAddOnPlansOnly; }
    public void setAddOnPlansOnly(boolean value) { this.isAddOnPlansOnly = value; }
    public PaymentMethod_ListEntry getPaymentMethod() { return paymentMethod; }
    public void setPaymentMethod(PaymentMethod_ListEntry paymentMethod) { this.paymentMethod = paymentMethod; }
    public StoredCreditCard getStoredCreditCard() { return storedCreditCard; }
    public PaymentMean getGuestCreditCard() { return guestCreditCard; }
    public void setGuestCreditCard(PaymentMean guestCreditCard) { this.guestCreditCard = guestCreditCard; }
    public PieEncryptedCreditCard getPieEncryptedCreditCard() { return pieEncryptedCreditCard; }
    public void setPieEncryptedCreditCard(PieEncryptedCreditCard card) { this.pieEncryptedCreditCard = card; }
    public String getStoredCreditCardCVV() { return storedCreditCardCVV; }
    public void setStoredCreditCardCVV(String cvv) { this.storedCreditCardCVV = cvv; }
    public String getPaymentMethodId() { return paymentMethodId; }
    public void setPaymentMethodId(String paymentMethodId) { this.paymentMethodId = paymentMethodId; }
    public String getAirTimeCardSerialNumber() { return airTimeCardSerialNumber; }
    public void setAirTimeCardSerialNumber(String pin) { this.airTimeCardSerialNumber = pin; }
    public boolean isRewardPointsPayment() { return isRewardPointsPayment; }
    public void setIsRewardPointsPayment(boolean value) { this.isRewardPointsPayment = value; }
    public boolean isWalletBalancePayment() { return isWalletBalancePayment; }
    public void setIsWalletBalancePayment(boolean value) { this.isWalletBalancePayment = value; }
    public String getPaypalDeviceData() { return paypalDeviceData; }
    public void setPaypalDeviceData(String paypalDeviceData) { this.paypalDeviceData = paypalDeviceData; }
    public String getPaymentNonce() { return paymentNonce; }
    /**
     * Keeps only the nonce's string form from getString(); a null nonce leaves the field null.
     */
    public void setPaymentNonce(PaymentMethodNonce nonce) { this.paymentNonce = nonce == null ? null : nonce.getString(); }

    /** Forgets how the purchase was to be paid. */
    public void clearPaymentInfo() {
        // Resets the payment choice, stored and guest cards, encrypted card, CVV, method id,
        // PayPal device data and nonce. airTimeCardSerialNumber and the reward-points and
        // wallet-balance flags keep their values, and so does everything about what is bought.
        paymentMethod = null;
        storedCreditCard = null;
        guestCreditCard = null;
        pieEncryptedCreditCard = null;
        storedCreditCardCVV = null;
        paymentMethodId = null;
        paypalDeviceData = null;
        paymentNonce = null;
    }

    /** A card saved on the account, by its type. */
    public static class StoredCreditCard {
        /**
         * A plain holder with no parcel support, reachable only through the getter and reset by
         * clearPaymentInfo.
         */
        private String ccType;
        public String getCcType() { return ccType; }
        public void setCcType(String ccType) { this.ccType = ccType; }
    }

    /**
     * 0 means the flattened holder contains no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Must mirror the Parcel constructor field by field. Any field meant to cross screens needs a
     * write here and a read there at the same position, while fields after isAddOnPlansOnly are
     * not written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(purchaseType);
        dest.writeString(purchaseTypeOriginal);
        dest.writeString(billingAccountId);
        dest.writeString(masterDeviceZipcode);
        // Each boolean becomes one byte, 1 for true and 0 for false, matching the constructor's !=
        // 0 test.
        dest.writeByte((byte) (isMultiLineAccount ? 1 : 0));
        dest.writeByte((byte) (isMultiLinePurchase ? 1 : 0));
        dest.writeByte((byte) (sharedonMixedMultilineBrand ? 1 : 0));
        dest.writeByte((byte) (isRedeemNow ? 1 : 0));
        // writeTypedList writes the count, then each item's own parcel form, so
        // RedemptionRequestOrderItem's read and write must also stay in step.
        dest.writeTypedList(orderItems);
        dest.writeByte((byte) (isEnrollInAutoRefillAction ? 1 : 0));
        dest.writeByte((byte) (enrollmentEligible ? 1 : 0));
        dest.writeByte((byte) (isloyaltyRewardsEnrolled ? 1 : 0));
        dest.writeParcelable(loyaltyRewardsInfo, flags);
        dest.writeByte((byte) (groupPlanOnly ? 1 : 0));
        dest.writeByte((byte) (isAddOnPlansOnly ? 1 : 0));
    }
}
