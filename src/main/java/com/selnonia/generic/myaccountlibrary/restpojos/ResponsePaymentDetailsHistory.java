/*
 * Jackson reads a payment history answer into three levels: the outer list of payments, each
 * payment's transactions, and per transaction a device, a total, a taxes block and a discounts
 * block. Every amount is a primitive double, so an absent key, or a JSON null under Jackson's
 * default settings, reads as 0.0 rather than null, and a zero cannot be told apart from a missing
 * value. Lists start empty, so loops over an answer without them do nothing. Unknown keys at any
 * level are skipped.
 */
package com.selnonia.generic.myaccountlibrary.restpojos;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.List;

/**
 * Details of a payment in the payment history: per transaction, the device (line) it was for, its
 * subtotal, its taxes and fees, and its discounts.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResponsePaymentDetailsHistory {
    /** The payments of the period asked for, newest first. */
    private List<TransactionPaymentDetailsHistory> payments = new ArrayList<>();

    /**
     * Returns the held list itself. A JSON "payments": null goes through the setter and replaces
     * the empty default with null, so code iterating after such a read meets null.
     */
    public List<TransactionPaymentDetailsHistory> getPayments() { return payments; }
    public void setPayments(List<TransactionPaymentDetailsHistory> payments) { this.payments = payments; }

    /** A payment: its transactions. */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class TransactionPaymentDetailsHistory {
        /**
         * The same empty default as payments applies: an absent key leaves an empty list, and an
         * explicit null leaves null. The nested classes here are static, so Jackson can build them
         * through their implicit no-argument constructors without an enclosing instance.
         */
        private List<Transaction> transactions = new ArrayList<>();

        public List<Transaction> getTransactions() { return transactions; }
        public void setTransactions(List<Transaction> transactions) { this.transactions = transactions; }

        /** One transaction of the payment: the device, its subtotal, taxes and discounts. */
        @JsonIgnoreProperties(ignoreUnknown = true)
        public static class Transaction {
            private Device device;
            /**
             * Subtotal of the transaction. The total with discounts and taxes is
             * Taxes.totalAmountWithDiscountAndTax, not this field. Sums of these doubles carry
             * binary rounding, e.g. 0.1 + 0.2 yields 0.30000000000000004.
             */
            private double transactionTotal;
            private Taxes taxes;
            private Discounts discounts;

            public Device getDevice() { return device; }
            public void setDevice(Device device) { this.device = device; }
            public double getTransactionTotal() { return transactionTotal; }
            public void setTransactionTotal(double transactionTotal) { this.transactionTotal = transactionTotal; }
            public Taxes getTaxes() { return taxes; }
            public void setTaxes(Taxes taxes) { this.taxes = taxes; }
            public Discounts getDiscounts() { return discounts; }
            public void setDiscounts(Discounts discounts) { this.discounts = discounts; }
        }

        /** Taxes and fees of a transaction, and its total with discounts and taxes. */
        @JsonIgnoreProperties(ignoreUnknown = true)
        public static class Taxes {
            /**
             * Each tax or fee is its own field, with no sum kept here. A caller wanting taxes and
             * fees together adds the seven amounts before totalAmountWithDiscountAndTax itself,
             * e.g. 1.20 sales tax plus 0.75 E911 flat gives 1.95.
             */
            private double salesTaxTaxes;
            /**
             * Jackson lowers only the leading capital of E911RateAmount after "get", so the bound
             * key is "e911RateAmount", matching the field.
             */
            private double e911RateAmount;
            private double e911FlatAmount;
            private double ostFlatAmount;
            private double usfTax;
            private double ostRateAmount;
            private double rcrfTax;
            /**
             * Taken as sent, with discounts and taxes already in it. It is not computed from the
             * fields above, so it can differ from their sum without any error.
             */
            private double totalAmountWithDiscountAndTax;

            public double getSalesTaxTaxes() { return salesTaxTaxes; }
            public void setSalesTaxTaxes(double salesTaxTaxes) { this.salesTaxTaxes = salesTaxTaxes; }
            public double getE911RateAmount() { return e911RateAmount; }
            public void setE911RateAmount(double e911RateAmount) { this.e911RateAmount = e911RateAmount; }
            public double getE911FlatAmount() { return e911FlatAmount; }
            public void setE911FlatAmount(double e911FlatAmount) { this.e911FlatAmount = e911FlatAmount; }
            public double getOstFlatAmount() { return ostFlatAmount; }
            public void setOstFlatAmount(double ostFlatAmount) { this.ostFlatAmount = ostFlatAmount; }
            public double getUsfTax() { return usfTax; }
            public void setUsfTax(double usfTax) { this.usfTax = usfTax; }
            public double getOstRateAmount() { return ostRateAmount; }
            public void setOstRateAmount(double ostRateAmount) { this.ostRateAmount = ostRateAmount; }
            public double getRcrfTax() { return rcrfTax; }
            public void setRcrfTax(double rcrfTax) { this.rcrfTax = rcrfTax; }
            public double getTotalAmountWithDiscountAndTax() { return totalAmountWithDiscountAndTax; }
            /**
             * The property name comes from the method name, so the parameter called value does not
             * affect binding.
             */
            public void setTotalAmountWithDiscountAndTax(double value) { this.totalAmountWithDiscountAndTax = value; }
        }

        /** Discounts of a transaction, each as a positive amount. */
        @JsonIgnoreProperties(ignoreUnknown = true)
        public static class Discounts {
            /**
             * Seventeen separate discount amounts, each 0.0 unless sent. None is summed here, so a
             * total discount means adding them all, e.g. 2.00 multi-line plus 0.50 auto-refill
             * gives 2.50.
             */
            private double discountDISCARF100;
            private double discountDISCFWA;
            private double multiLineDiscount;
            private double employeeDiscount;
            private double cashOnActDiscount;
            private double lifeLineUsfDiscount;
            private double lifeLineCADiscount;
            private double lifeLineHighSupportDiscount;
            private double lifeLineLowSupportDiscount;
            private double lifeLineCATribalDiscount;
            private double lifeLineUsfTribalDiscount;
            private double amazonDiscount;
            private double autoRefillDiscount;
            private double discount10Percent;
            private double acpDiscount;
            private double acpLifelineDiscount;
            private double lifelineDiscount;

            /**
             * Jackson lowers only the first letter of DiscountDISCARF100, so the key is
             * "discountDISCARF100", with the rest kept in capitals as the field has it.
             */
            public double getDiscountDISCARF100() { return discountDISCARF100; }
            public void setDiscountDISCARF100(double value) { this.discountDISCARF100 = value; }
            public double getDiscountDISCFWA() { return discountDISCFWA; }
            public void setDiscountDISCFWA(double value) { this.discountDISCFWA = value; }
            public double getMultiLineDiscount() { return multiLineDiscount; }
            public void setMultiLineDiscount(double value) { this.multiLineDiscount = value; }
            public double getEmployeeDiscount() { return employeeDiscount; }
            public void setEmployeeDiscount(double value) { this.employeeDiscount = value; }
            public double getCashOnActDiscount() { return cashOnActDiscount; }
            public void setCashOnActDiscount(double value) { this.cashOnActDiscount = value; }
            public double getLifeLineUsfDiscount() { return lifeLineUsfDiscount; }
            public void setLifeLineUsfDiscount(double value) { this.lifeLineUsfDiscount = value; }
            public double getLifeLineCADiscount() { return lifeLineCADiscount; }
            public void setLifeLineCADiscount(double value) { this.lifeLineCADiscount = value; }
            public double getLifeLineHighSupportDiscount() { return lifeLineHighSupportDiscount; }
            public void setLifeLineHighSupportDiscount(double value) { this.lifeLineHighSupportDiscount = value; }
            public double getLifeLineLowSupportDiscount() { return lifeLineLowSupportDiscount; }
            public void setLifeLineLowSupportDiscount(double value) { this.lifeLineLowSupportDiscount = value; }
            public double getLifeLineCATribalDiscount() { return lifeLineCATribalDiscount; }
            public void setLifeLineCATribalDiscount(double value) { this.lifeLineCATribalDiscount = value; }
            public double getLifeLineUsfTribalDiscount() { return lifeLineUsfTribalDiscount; }
            public void setLifeLineUsfTribalDiscount(double value) { this.lifeLineUsfTribalDiscount = value; }
            public double getAmazonDiscount() { return amazonDiscount; }
            public void setAmazonDiscount(double value) { this.amazonDiscount = value; }
            public double getAutoRefillDiscount() { return autoRefillDiscount; }
            public void setAutoRefillDiscount(double value) { this.autoRefillDiscount = value; }
            public double getDiscount10Percent() { return discount10Percent; }
            public void setDiscount10Percent(double value) { this.discount10Percent = value; }
            public double getAcpDiscount() { return acpDiscount; }
            public void setAcpDiscount(double value) { this.acpDiscount = value; }
            public double getAcpLifelineDiscount() { return acpLifelineDiscount; }
            public void setAcpLifelineDiscount(double value) { this.acpLifelineDiscount = value; }
            public double getLifelineDiscount() { return lifelineDiscount; }
            public void setLifelineDiscount(double value) { this.lifelineDiscount = value; }
        }
    }
}
