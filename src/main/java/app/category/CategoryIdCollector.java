package app.category;

import ad.e_2;

import ad.j_2;

import d1.d0_2;

import hd.p;

import uc.x_2;

import yc.d_2;

import zc.a_2;

/**
 * Suspend lambda that stores each received value as the view model's page token.
 */
@e_2(c = "tv.accedo.elevate.feature.category.ViewAllViewModel$2", f = "ViewAllViewModel.kt", l = {}, m = "invokeSuspend")
public final class CategoryIdCollector extends j_2 implements p {
    // Set by create() from the received value; invokeSuspend casts it to String, so any other type
    // throws ClassCastException, while null passes through as a null token.
    public Object value;
    public final ViewAllViewModel viewModel;

    public CategoryIdCollector(ViewAllViewModel viewAllViewModel, d_2<? super CategoryIdCollector> continuation) {
        super(2, (d_2) continuation);
        this.viewModel = viewAllViewModel;
    }

    @Override
    public final d_2<x_2> create(Object input, d_2<?> continuation) {
        // Each call gets a fresh instance holding its own value, so separate invocations never
        // share state.
        CategoryIdCollector categoryIdCollector = new CategoryIdCollector(this.viewModel, (d_2) continuation);
        categoryIdCollector.value = input;
        return (d_2) categoryIdCollector;
    }

    @Override
    public final Object invoke(Object token, Object continuation) {
        return ((CategoryIdCollector) create(token, (d_2) continuation)).invokeSuspend(x_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        a_2 coroutineSingletons = a_2.COROUTINE_SUSPENDED;
        d0_2.H(result);
        String token = (String) this.value;
        // Overwrites the previous token; the most recent value always wins.
        this.viewModel.pageToken = token;
        return x_2.a;
    }
}
