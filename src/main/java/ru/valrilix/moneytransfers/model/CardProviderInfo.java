/*
 * Simple XML mapping of a prv element. It reads a commission element from inside cms and a
 * transfer element from inside ccy, and ignores anything else. Both getters fail with the field
 * name if parsing left the field unset.
 */
package ru.valrilix.moneytransfers.model;

import kotlin.jvm.internal.Intrinsics;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

@Root(
        name = "prv",
        strict = false
)
public final class CardProviderInfo {
    /**
     * The path means cmn is looked up nested under a cms child, not directly under prv.
     */
    @Path("cms")
    @Element(
            name = "cmn"
    )
    public CardCommissionInfo commissionInfo;
    @Path("ccy")
    @Element(
            name = "c"
    )
    public CardTransferInfo transferInfo;

    /**
     * If parsing left the field null, Intrinsics.throwUninitializedPropertyAccessException is called with the field name before returning.
     */
    public final CardCommissionInfo getCommissionInfo() {
        if (this.commissionInfo == null) {
            Intrinsics.throwUninitializedPropertyAccessException("commissionInfo");
        }

        return (CardCommissionInfo)this.commissionInfo;
    }

    /**
     * Uses the same unset check as getCommissionInfo, naming transferInfo.
     */
    public final CardTransferInfo getTransferInfo() {
        if (this.transferInfo == null) {
            Intrinsics.throwUninitializedPropertyAccessException("transferInfo");
        }

        return (CardTransferInfo)this.transferInfo;
    }
}
