/*
 * Redeems a voucher code through the view model's catalog repository and writes each outcome to
 * uiState. Loading starts with the success and error flags cleared, and an empty code only ends
 * loading. A rejected code records the error, its code and its data; a failed request reports a
 * generic UNKNOWN error and leaves the failed-voucher list and counter unchanged.
 */
package app.subscription

import kotlinx.coroutines.flow.update
import tv.accedo.elevate.domain.model.subscription.ErrorData
import tv.accedo.elevate.feature.subscription.SubscriptionsViewModel

@Suppress("HasPlatformType")
internal class ActivateVoucherRoutine(private val viewModel: SubscriptionsViewModel, private val code: String) {
    suspend fun invoke() {
        viewModel.catalogRepository.run {
            viewModel.uiState.update {
                it.copy(isLoading = true, isRedeemedSuccess = false, isError = false)
            }
            if (code.isNotEmpty()) {
                // Calls the catalog repository's invoke, the receiver of run, not this class's own
                // invoke.
                val resp = invoke(code)
                resp.onSuccess { response ->
                    if (response.success == true) {
                        viewModel.uiState.update {
                            it.copy(isLoading = false, isRedeemedSuccess = true, isError = false)
                        }
                    } else {
                        viewModel.uiState.update {
                            // The list is deduped through a set, so two failed tries of one code
                            // leave one entry but raise failedVoucherAttempts by two.
                            val voucherCodeFailed = it.failedVouchersCode.toMutableList()
                            voucherCodeFailed.add(code)
                            it.copy(
                                isLoading = false,
                                isRedeemedSuccess = false,
                                isError = true,
                                errorCode = response.code,
                                errorData = response.errorData,
                                failedVouchersCode = voucherCodeFailed.toSet().toList(),
                                failedVoucherAttempts = it.failedVoucherAttempts + 1
                            )
                        }
                    }
                }
                resp.onFailure { error ->
                    error.printStackTrace()
                    viewModel.uiState.update {
                        it.copy(
                            isLoading = false,
                            isRedeemedSuccess = false,
                            isError = true,
                            errorCode = "UNKNOWN",
                            errorData = ErrorData()
                        )
                    }
                }
            } else {
                viewModel.uiState.update {
                    it.copy(isLoading = false)
                }
            }
        }
    }
}
