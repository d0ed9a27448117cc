/*
 * Drives the driver's order form as a stream of step numbers. configure decides which steps apply,
 * the show methods emit the next step that applies, and showStep maps each number to a fragment to
 * open. Each show method falls through to a later one when its own step is not needed, and the
 * chain ends in showStartStep, which emits 0. Because the subject wraps a PublishSubject, only
 * subscribers already attached see a step, and observeSteps delivers steps on the main thread. The
 * flow also carries form data such as pending notes, processed time and signature between
 * fragments.
 */
package com.garrevio.whitelabel.youmesushistyling.model;

import android.content.Context;

import com.garrevio.whitelabel.models.proofofage.IdTypeOption;
import com.garrevio.whitelabel.youmesushistyling.fragments.TabFragment;
import com.garrevio.whitelabel.youmesushistyling.fragments.driver.ageprooffrag.AgeProofCashCollectedFrag;
import com.garrevio.whitelabel.youmesushistyling.fragments.driver.ageprooffrag.AgeProofDOBFrag;
import com.garrevio.whitelabel.youmesushistyling.fragments.driver.ageprooffrag.AgeProofIDTypeFrag;
import com.garrevio.whitelabel.youmesushistyling.fragments.driver.ageprooffrag.AgeProofSignatureFrag;
import com.garrevio.whitelabel.youmesushistyling.fragments.driver.ageprooffrag.AgeProofStartFrag;
import com.garrevio.whitelabel.youmesushistyling.fragments.driver.ordernotes.DriverOrderNotesFragment;

import java.util.List;

import org.joda.time.DateTime;

import rx.Observable;

/**
 * Holds the details of an order form being completed by a driver and emits the step to show. In
 * order to complete the form the following views are loaded:
 * <p/>
 * AgeProofStartFrag
 * AgeProofIDTypeFrag
 * AgeProofDOBFrag
 * AgeProofCashCollectedFrag
 * AgeProofSignatureFrag
 * DriverOrderNotesFragment
 */
public class DriverOrderFlow extends rx.subjects.SerializedSubject<Integer, Integer> {

    private Context context;
    private int orderId;
    private int itemCount;
    private int returnedCount;
    private double orderTotal;
    private String paymentType;
    private List<IdTypeOption> orderItems;
    private boolean hasItems;
    private boolean idTypeRequired;
    private boolean hasDriverNotes;
    private boolean dobRequired;
    private boolean cashRequired;
    private boolean signatureRequired;
    private boolean atItemStep;
    private boolean atIdTypeStep;
    private boolean atDobStep;
    private boolean atCashStep;
    private boolean atSignatureStep;
    private List<IdTypeOption> pendingNotes;
    private DateTime processedTime;
    private String signature;

    /**
     * Steps 1 to 6 each open a fragment, while 0 and any other number open nothing.
     */
    public void showStep(TabFragment tabFragment, int step) {
        switch (step) {
            case 1:
                // show age proof start step
                tabFragment.open(AgeProofStartFrag.class);
                break;
            case 2:
                // show id type frag step
                tabFragment.open(AgeProofIDTypeFrag.class);
                break;
            case 3:
                // show dob provided frag step
                tabFragment.open(AgeProofDOBFrag.class);
                break;
            case 4:
                // show cash collected frag step
                tabFragment.open(AgeProofCashCollectedFrag.class);
                break;
            case 5:
                // show signature frag step
                tabFragment.open(AgeProofSignatureFrag.class);
                break;
            case 6:
                // show general notes step
                tabFragment.openWithArgs(
                        DriverOrderNotesFragment.class,
                        DriverOrderNotesFragment.createArguments(tabFragment.getTabIndex(), orderId, true));
                break;
        }
    }

    public DriverOrderFlow() {
        // The serialized wrapper lets onNext be called from several threads without breaking Rx's
        // one-at-a-time delivery rule.
        super(rx.subjects.PublishSubject.create());
    }

    public Observable<Integer> observeSteps() {
        return this.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }

    public void configure(final Context context, int orderId, int driverNoteCount, int itemCount, boolean cashOwed,
                          double totalPrice, String paymentType, boolean idTypeRequired,
                          boolean showDobStep, boolean showSignatureStep, List<IdTypeOption> items) {
        this.context = context;
        this.orderId = orderId;
        this.returnedCount = driverNoteCount;
        // Example: 2 notes and 5 items give 5, 3 notes and 1 item give 3, and 0 notes give 0
        // whatever the item count. As a result, hasItems and hasDriverNotes are both true exactly
        // when driverNoteCount is above 0.
        this.itemCount = driverNoteCount > 0 ? Math.max(itemCount, driverNoteCount) : 0;
        this.orderTotal = totalPrice;
        this.paymentType = paymentType;
        this.hasItems = this.itemCount > 0;
        this.idTypeRequired = idTypeRequired;
        this.hasDriverNotes = this.returnedCount > 0;
        this.dobRequired = showDobStep;
        this.cashRequired = cashOwed;
        this.signatureRequired = showSignatureStep;
        this.orderItems = items;
        // Must run after the flag assignments above, because it reads them.
        computeStep();
    }

    private void computeStep() {
        // Clears all five flags and then sets at most one, by priority: signature, cash, date of
        // birth, ID type, items. Example: with cash and DOB both required, only atCashStep ends up
        // true.
        atItemStep = atIdTypeStep = atDobStep = atCashStep = atSignatureStep = false;
        if (signatureRequired) {
            atSignatureStep = true;
        } else if (cashRequired) {
            atCashStep = true;
        } else if (dobRequired) {
            atDobStep = true;
        } else if (idTypeRequired) {
            atIdTypeStep = true;
        } else if (hasItems) {
            atItemStep = true;
        }
    }

    public void advance() {
        // Always starts the chain at the item step.
        showItemStep();
    }

    public void showItemStep() {
        // Chain from here: item step 1, else cash 4, else signature 5, else 0. The ID type and DOB
        // steps are not reached on this path.
        if (hasItems) {
            this.onNext(1);
        } else {
            showCashStep();
        }
    }

    public void showIdTypeStep() {
        // Falls through to showDobStep, which in turn falls through to showCashStep.
        if (idTypeRequired) {
            this.onNext(2);
        } else {
            showDobStep();
        }
    }

    /**
     * Call this to show the note step.
     */
    public void showDriverNotes() {
        // Without notes, this skips straight to the cash step rather than the ID type or DOB
        // steps.
        if (hasDriverNotes) {
            this.onNext(6);
        } else {
            showCashStep();
        }
    }


    public void showDobStep() {
        if (dobRequired) {
            this.onNext(3);
        } else {
            showCashStep();
        }
    }

    public void showCashStep() {
        if (cashRequired) {
            this.onNext(4);
        } else {
            showSignatureStep();
        }
    }

    public void showSignatureStep() {
        if (signatureRequired) {
            this.onNext(5);
        } else {
            showStartStep();
        }
    }

    public void showStartStep() {
        this.onNext(0);
    }

    /**
     * Clears form data and flags but keeps context, orderId and hasDriverNotes. Call configure
     * again before reusing the flow for another order.
     */
    public void reset() {
        itemCount = 0;
        returnedCount = 0;
        orderTotal = 0d;
        paymentType = null;
        orderItems = null;
        hasItems = false;
        idTypeRequired = false;
        dobRequired = false;
        cashRequired = false;
        signatureRequired = false;
        atItemStep = atIdTypeStep = atDobStep = atCashStep = atSignatureStep = false;
        pendingNotes = null;
        processedTime = null;
        signature = null;
    }

    public int getItemCount() {
        return itemCount;
    }

    public List<IdTypeOption> getOrderItems() {
        return orderItems;
    }

    public void setPendingNotes(List<IdTypeOption> pendingNotes) {
        this.pendingNotes = pendingNotes;
    }

    public int getReturnedCount() {
        return returnedCount;
    }

    public void setProcessedTime(DateTime processedTime) {
        this.processedTime = processedTime;
    }

    public double getOrderTotal() {
        return orderTotal;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public boolean isAtCashStep() {
        return atCashStep;
    }

    public boolean isAtDobStep() {
        return atDobStep;
    }

    public boolean isAtIdTypeStep() {
        return atIdTypeStep;
    }

    public boolean isAtSignatureStep() {
        return atSignatureStep;
    }

    public int getOrderId() {
        return orderId;
    }

    public List<IdTypeOption> getPendingNotes() {
        return pendingNotes;
    }

    public DateTime getProcessedTime() {
        return processedTime;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public boolean allNotesResolved() {
        // Having no pending notes counts as resolved.
        if (pendingNotes == null || pendingNotes.isEmpty()) {
            return true;
        }

        for (IdTypeOption note : pendingNotes) {
            // A note whose id is 0 counts as unresolved.
            if (note.getId() == 0) {
                return false;
            }
        }
        return true;
    }
}
