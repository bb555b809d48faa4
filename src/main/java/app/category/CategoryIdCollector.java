/*
 * A two-argument suspend lambda that takes each emitted value, casts it to String and passes it to
 * the view model's setPageToken, completing without suspending. create makes a fresh copy bound to
 * one emitted value, invoke runs that copy, and invokeSuspend does the work on the copy.
 */
package app.category;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Suspend lambda that stores each received value as the view model's page token.
 */
@DebugMetadata(c = "tv.accedo.elevate.feature.category.ViewAllViewModel$2", f = "ViewAllViewModel.kt", l = {}, m = "invokeSuspend")
public final class CategoryIdCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    // Set by create before invokeSuspend reads it; a non-String value makes the cast there throw
    // ClassCastException.
    public Object value;
    public final ViewAllViewModel viewModel;

    public CategoryIdCollector(ViewAllViewModel viewAllViewModel, Continuation<? super CategoryIdCollector> continuation) {
        // Arity 2 matches the Function2 shape: the emitted value plus the continuation.
        super(2, (Continuation) continuation);
        this.viewModel = viewAllViewModel;
    }

    @Override
    public final Continuation<Unit> create(Object input, Continuation<?> continuation) {
        CategoryIdCollector categoryIdCollector = new CategoryIdCollector(this.viewModel, (Continuation) continuation);
        // Binding the input on a new instance keeps each call's value separate from the lambda it
        // was created from.
        categoryIdCollector.value = input;
        return (Continuation) categoryIdCollector;
    }

    @Override
    public final Object invoke(Object token, Object continuation) {
        return ((CategoryIdCollector) (Object) create(token, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object coroutineSingletons = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // Rethrows if the resumed result carries a failure, before the view model is touched.
        ResultKt.throwOnFailure(result);
        String token = (String) this.value;
        this.viewModel.setPageToken(token);
        return Unit.INSTANCE;
    }
}
