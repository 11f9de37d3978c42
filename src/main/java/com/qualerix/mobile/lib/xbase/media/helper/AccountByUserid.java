/*
 * Mutable holder pairing a ResultStatus with an AccountInfo. The setters store the given
 * references unchecked, and both getters return null until set.
 */
package com.qualerix.mobile.lib.xbase.media.helper;

public class AccountByUserid {
    private ResultStatus resultStatus;

    public void setResultStatus(ResultStatus resultStatus) {
        this.resultStatus = resultStatus;
    }

    public ResultStatus getResultStatus() {
        return resultStatus;
    }

    private AccountInfo accountInfo;

    public void setAccountInfo(AccountInfo accountInfo) {
       this.accountInfo=accountInfo;
    }

    public AccountInfo getAccountInfo() {
        return accountInfo;
    }
}
