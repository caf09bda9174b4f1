/*
 * Coroutine body that seeds the package table with default packages when it is empty, and
 * otherwise logs how many rows it holds. create makes a fresh instance bound to the given
 * continuation, and invoke runs that instance at once. Exceptions from the repository calls are
 * caught and logged, so those errors still end with Unit.
 */
package app.meltalin.sheets;

import android.util.Log;

import com.example.controlcenter.models.PackageModel;
import com.example.controlcenter.ui.fragments.home.meltalin.GeneralControlViewModel;

import logging.Logger2;
import app.repository.PackageRepository;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import java.util.ArrayList;
import java.util.List;

public final class SyncDatabaseJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final GeneralControlViewModel viewModel;

    public SyncDatabaseJob(GeneralControlViewModel viewModel, Continuation continuation) {
        // Arity 2 matches the two-argument Function2 call of a scope and a continuation.
        super(2, continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new SyncDatabaseJob(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        Object job = this.create((CoroutineScope) scope, (Continuation) continuation);
        return ((SyncDatabaseJob) job).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // If the coroutine was resumed with a failure, this rethrows it before any database work,
        // outside the catch below.
        kotlin.ResultKt.throwOnFailure(result);

        try {
            final String TAG = viewModel.TAG;

            ArrayList packages = ((PackageRepository) viewModel.repository).packageDao.getAll();
            // A fresh database with zero rows gets the default package list; a table with, say, 12
            // rows only logs "syncDatabase: 12".
            if (packages.isEmpty()) {
                Log.d(TAG, "syncDatabase: empty list");
                List<PackageModel> defaultPackages = PackageModel.Companion.getDefaultPackages();
                ((PackageRepository) viewModel.repository).packageDao.insertAll(defaultPackages);
            } else {
                Log.d(TAG, "syncDatabase: " + packages.size());
            }
        } catch (Exception e) {
            // The exception is logged with the view model's tag and the job then returns normally.
            Logger2.logError(e, new StringBuilder("syncDatabase: "), viewModel.TAG);
        }

        return Unit.INSTANCE;
    }
}
