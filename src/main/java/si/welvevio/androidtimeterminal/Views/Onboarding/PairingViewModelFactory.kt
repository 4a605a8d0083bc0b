/*
 * Supplies PairingViewModel instances built on the given database and API for a saved-state owner.
 * The key, the SavedStateHandle and the requested class are not used, so each create call returns
 * a new PairingViewModel.
 */
package si.welvevio.androidtimeterminal.Views.Onboarding

import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import si.welvevio.androidtimeterminal.Communication.ITSApi
import si.welvevio.androidtimeterminal.DB.ATTSQLiteHelper

class PairingViewModelFactory(owner: SavedStateRegistryOwner, private val database: ATTSQLiteHelper, private val api: ITSApi, defaultArgs: Bundle? = null): AbstractSavedStateViewModelFactory(owner, defaultArgs) {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
        return PairingViewModel(database, api) as T
    }
}
