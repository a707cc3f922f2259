/*
 * Serializable object tree for a create-customer-payment-profile reply. The top level holds one
 * CreateCustomerPaymentProfileResponse, which carries the new payment profile id and a Messages
 * block; that block holds a result code string and one AuthorizeErrorMessage. Any level stays null
 * until set, so readers must check each step of the path.
 */
package com.alnovex.venuewallet.authorizedotnet.model;

import java.io.Serializable;

public class AuthorizeResponse implements Serializable {
    private CreateCustomerPaymentProfileResponse createCustomerPaymentProfileResponse;

    public CreateCustomerPaymentProfileResponse getCreateCustomerPaymentProfileResponse() { return createCustomerPaymentProfileResponse; }
    public void setCreateCustomerPaymentProfileResponse(CreateCustomerPaymentProfileResponse createCustomerPaymentProfileResponse) { this.createCustomerPaymentProfileResponse = createCustomerPaymentProfileResponse; }

    public static class CreateCustomerPaymentProfileResponse implements Serializable {
        private Messages messages;
        private String customerPaymentProfileId;

        public Messages getMessages() { return messages; }
        public void setMessages(Messages messages) { this.messages = messages; }
        public String getCustomerPaymentProfileId() { return customerPaymentProfileId; }
        public void setCustomerPaymentProfileId(String customerPaymentProfileId) { this.customerPaymentProfileId = customerPaymentProfileId; }
    }

    /**
     * Messages carries a single message object, not a list of them.
     */
    public static class Messages implements Serializable {
        private String resultCode;
        private AuthorizeErrorMessage message;

        public String getResultCode() { return resultCode; }
        public void setResultCode(String resultCode) { this.resultCode = resultCode; }
        public AuthorizeErrorMessage getMessage() { return message; }
        public void setMessage(AuthorizeErrorMessage message) { this.message = message; }
    }
}
