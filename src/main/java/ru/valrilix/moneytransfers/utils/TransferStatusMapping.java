/*
 * Maps each TransferStatus to a case number from 1 to 7 in four int arrays, each sized to the
 * enum's constant count and indexed by ordinal(). The first, second and fourth arrays share one
 * order, and the third uses another. Indices come from ordinal() at class load, so reordering the
 * enum keeps lookups right. A status not listed in the static block stays 0 in every table.
 */
package ru.valrilix.moneytransfers.utils;

import ru.valrilix.moneytransfers.model.TransferStatus;

// Ordinal lookup tables used by switches over TransferStatus.
public final class TransferStatusMapping {
    /**
     * This array is created in its own initializer, which runs before the static block because it
     * is declared earlier; the other three are created inside the block before being filled.
     */
    public static final int[] $SwitchMap$ru$qiwi$moneytransfers$model$TransferStatus = new int[TransferStatus.values().length];
    public static final int[] $SwitchMap$ru$qiwi$moneytransfers$model$TransferStatus$;
    public static final int[] $SwitchMap$ru$qiwi$moneytransfers$model$TransferStatus$$;
    public static final int[] $SwitchMap$ru$qiwi$moneytransfers$model$TransferStatus$$$;

    static {
        // Order here: WAITING 1, RECEIVED 2, RETURNED 3, CANCELED 4, ACCEPTED 5, FAILED 6,
        // SUCCEEDED 7; e.g. RETURNED looks up 3.
        $SwitchMap$ru$qiwi$moneytransfers$model$TransferStatus[TransferStatus.WAITING.ordinal()] = 1;
        $SwitchMap$ru$qiwi$moneytransfers$model$TransferStatus[TransferStatus.RECEIVED.ordinal()] = 2;
        $SwitchMap$ru$qiwi$moneytransfers$model$TransferStatus[TransferStatus.RETURNED.ordinal()] = 3;
        $SwitchMap$ru$qiwi$moneytransfers$model$TransferStatus[TransferStatus.CANCELED.ordinal()] = 4;
        $SwitchMap$ru$qiwi$moneytransfers$model$TransferStatus[TransferStatus.ACCEPTED.ordinal()] = 5;
        $SwitchMap$ru$qiwi$moneytransfers$model$TransferStatus[TransferStatus.FAILED.ordinal()] = 6;
        $SwitchMap$ru$qiwi$moneytransfers$model$TransferStatus[TransferStatus.SUCCEEDED.ordinal()] = 7;
        // Filled with the same order as the first table.
        $SwitchMap$ru$qiwi$moneytransfers$model$TransferStatus$ = new int[TransferStatus.values().length];
        $SwitchMap$ru$qiwi$moneytransfers$model$TransferStatus$[TransferStatus.WAITING.ordinal()] = 1;
        $SwitchMap$ru$qiwi$moneytransfers$model$TransferStatus$[TransferStatus.RECEIVED.ordinal()] = 2;
        $SwitchMap$ru$qiwi$moneytransfers$model$TransferStatus$[TransferStatus.RETURNED.ordinal()] = 3;
        $SwitchMap$ru$qiwi$moneytransfers$model$TransferStatus$[TransferStatus.CANCELED.ordinal()] = 4;
        $SwitchMap$ru$qiwi$moneytransfers$model$TransferStatus$[TransferStatus.ACCEPTED.ordinal()] = 5;
        $SwitchMap$ru$qiwi$moneytransfers$model$TransferStatus$[TransferStatus.FAILED.ordinal()] = 6;
        $SwitchMap$ru$qiwi$moneytransfers$model$TransferStatus$[TransferStatus.SUCCEEDED.ordinal()] = 7;
        $SwitchMap$ru$qiwi$moneytransfers$model$TransferStatus$$ = new int[TransferStatus.values().length];
        // Different order from the others: ACCEPTED 1, WAITING 2, SUCCEEDED 3, RECEIVED 4,
        // RETURNED 5, FAILED 6, CANCELED 7. So RECEIVED gives 4 here but 2 in the first table, and
        // numbers from different tables must not be mixed.
        $SwitchMap$ru$qiwi$moneytransfers$model$TransferStatus$$[TransferStatus.ACCEPTED.ordinal()] = 1;
        $SwitchMap$ru$qiwi$moneytransfers$model$TransferStatus$$[TransferStatus.WAITING.ordinal()] = 2;
        $SwitchMap$ru$qiwi$moneytransfers$model$TransferStatus$$[TransferStatus.SUCCEEDED.ordinal()] = 3;
        $SwitchMap$ru$qiwi$moneytransfers$model$TransferStatus$$[TransferStatus.RECEIVED.ordinal()] = 4;
        $SwitchMap$ru$qiwi$moneytransfers$model$TransferStatus$$[TransferStatus.RETURNED.ordinal()] = 5;
        $SwitchMap$ru$qiwi$moneytransfers$model$TransferStatus$$[TransferStatus.FAILED.ordinal()] = 6;
        $SwitchMap$ru$qiwi$moneytransfers$model$TransferStatus$$[TransferStatus.CANCELED.ordinal()] = 7;
        // Filled with the same order as the first table.
        $SwitchMap$ru$qiwi$moneytransfers$model$TransferStatus$$$ = new int[TransferStatus.values().length];
        $SwitchMap$ru$qiwi$moneytransfers$model$TransferStatus$$$[TransferStatus.WAITING.ordinal()] = 1;
        $SwitchMap$ru$qiwi$moneytransfers$model$TransferStatus$$$[TransferStatus.RECEIVED.ordinal()] = 2;
        $SwitchMap$ru$qiwi$moneytransfers$model$TransferStatus$$$[TransferStatus.RETURNED.ordinal()] = 3;
        $SwitchMap$ru$qiwi$moneytransfers$model$TransferStatus$$$[TransferStatus.CANCELED.ordinal()] = 4;
        $SwitchMap$ru$qiwi$moneytransfers$model$TransferStatus$$$[TransferStatus.ACCEPTED.ordinal()] = 5;
        $SwitchMap$ru$qiwi$moneytransfers$model$TransferStatus$$$[TransferStatus.FAILED.ordinal()] = 6;
        $SwitchMap$ru$qiwi$moneytransfers$model$TransferStatus$$$[TransferStatus.SUCCEEDED.ordinal()] = 7;
    }
}
