/*
 * Mirrors a reply nested three levels deep: the outer object holds a TransactionSetupResponse,
 * which holds a Response, which holds an EcommerceTransaction carrying the transactionSetupID
 * string. The ID is read through the chain
 * getTransactionSetupResponse().getResponse().getEcommerceTransaction().getTransactionSetupID(),
 * and any link in it is null if it was never set.
 */
package com.alnovex.venuewallet.model;

import java.io.Serializable;

public class EcommerceTransactionResponseData implements Serializable {
    private TransactionSetupResponse transactionSetupResponse;

    public TransactionSetupResponse getTransactionSetupResponse() { return transactionSetupResponse; }
    public void setTransactionSetupResponse(TransactionSetupResponse transactionSetupResponse) { this.transactionSetupResponse = transactionSetupResponse; }

    /**
     * The nested classes are static, so each can be created and filled on its own without an outer
     * instance.
     */
    public static class TransactionSetupResponse implements Serializable {
        private Response response;

        public Response getResponse() { return response; }
        public void setResponse(Response response) { this.response = response; }
    }

    public static class Response implements Serializable {
        private EcommerceTransaction ecommerceTransaction;

        public EcommerceTransaction getEcommerceTransaction() { return ecommerceTransaction; }
        public void setEcommerceTransaction(EcommerceTransaction ecommerceTransaction) { this.ecommerceTransaction = ecommerceTransaction; }
    }

    public static class EcommerceTransaction implements Serializable {
        private String transactionSetupID;

        public String getTransactionSetupID() { return transactionSetupID; }
        public void setTransactionSetupID(String transactionSetupID) { this.transactionSetupID = transactionSetupID; }
    }
}
