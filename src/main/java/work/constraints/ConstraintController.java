/*
 * Tracks which work specs depend on one constraint and reports whether that constraint holds.
 * updateWorkSpecs rebuilds the matching id list and keeps this controller registered with the
 * shared tracker only while the list is non-empty. The first registered controller starts tracking
 * and the last one to leave stops it. notifyCallback tells the WorkConstraintsTracker listener
 * which ids are met or not met. Subclasses decide through matchesState, which returns true when a
 * state blocks the work.
 */
package work.constraints;

import androidx.work.Logger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import model.WorkSpec;
import trackers.ConstraintTracker;
import workstate.ConstraintsListener;
import workstate.WorkConstraintsTracker;

public abstract class ConstraintController {
    public ConstraintsCallback callback;
    /**
     * The last state read from the tracker. It stays null until this controller first registers,
     * and a null state counts as not met.
     */
    public Object state;
    public final ArrayList matchingWorkSpecIds = new ArrayList();
    public final ConstraintTracker tracker;

    public abstract boolean matches(WorkSpec workSpec);

    public abstract boolean matchesState(Object obj);

    public ConstraintController(ConstraintTracker constraintTracker) {
        this.tracker = constraintTracker;
    }

    public final void updateWorkSpecs(Collection collection) {
        this.matchingWorkSpecIds.clear();
        Iterator it = collection.iterator();
        while (it.hasNext()) {
            WorkSpec workSpec = (WorkSpec) it.next();
            if (matches(workSpec)) {
                this.matchingWorkSpecIds.add(workSpec.id);
            }
        }
        // Stay registered with the tracker only while some work spec depends on this constraint
        if (!this.matchingWorkSpecIds.isEmpty()) {
            ConstraintTracker constraintTracker = this.tracker;
            synchronized (constraintTracker.lock) {
                // add returns false when this controller is already registered, so repeated
                // updates neither restart tracking nor re-read the state here.
                if (constraintTracker.controllers.add(this)) {
                    // Only the first registered controller reads the initial state and starts the
                    // tracker; later ones take the existing currentState.
                    if (constraintTracker.controllers.size() == 1) {
                        constraintTracker.currentState = constraintTracker.getInitialState();
                        Logger.get().e(ConstraintTracker.TAG, String.format("%s: initial state = %s", new Object[]{constraintTracker.getClass().getSimpleName(), constraintTracker.currentState}));
                        constraintTracker.startTracking();
                    }
                    this.state = constraintTracker.currentState;
                    notifyCallback(this.callback, this.state);
                }
            }
        } else {
            ConstraintTracker constraintTracker = this.tracker;
            synchronized (constraintTracker.lock) {
                // Tracking stops only when this controller was registered and was the last one.
                if (constraintTracker.controllers.remove(this) && constraintTracker.controllers.isEmpty()) {
                    constraintTracker.stopTracking();
                }
            }
        }
        // With an empty id list this call does nothing, because notifyCallback returns when no ids
        // match.
        notifyCallback(this.callback, this.state);
    }

    public final void notifyCallback(ConstraintsCallback constraintsCallback, Object obj) {
        if (!this.matchingWorkSpecIds.isEmpty() && constraintsCallback != null) {
            // A non-null state that matchesState does not flag counts as met. Each id is then
            // checked again with areConstraintsMet, so only ids whose constraints are all met
            // reach onConstraintsMet.
            if (obj != null && !matchesState(obj)) {
                ArrayList ids = this.matchingWorkSpecIds;
                WorkConstraintsTracker constraintsTracker = (WorkConstraintsTracker) constraintsCallback;
                synchronized (constraintsTracker.lock) {
                    ArrayList metIds = new ArrayList();
                    Iterator it = ids.iterator();
                    while (it.hasNext()) {
                        String workSpecId = (String) it.next();
                        if (constraintsTracker.areConstraintsMet(workSpecId)) {
                            Logger.get().e(WorkConstraintsTracker.TAG, String.format("Constraints met for %s", new Object[]{workSpecId}));
                            metIds.add(workSpecId);
                        }
                    }
                    ConstraintsListener constraintsListener = constraintsTracker.listener;
                    if (constraintsListener != null) {
                        constraintsListener.onConstraintsMet(metIds);
                    }
                }
                return;
            }
            // A null state, or one that matchesState flags, reports every matching id as not met.
            ArrayList ids = this.matchingWorkSpecIds;
            WorkConstraintsTracker constraintsTracker = (WorkConstraintsTracker) constraintsCallback;
            synchronized (constraintsTracker.lock) {
                ConstraintsListener constraintsListener = constraintsTracker.listener;
                if (constraintsListener != null) {
                    constraintsListener.onConstraintsNotMet(ids);
                }
            }
        }
    }
}
