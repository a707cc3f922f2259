/*
 * Supplies the NavDirections for the two navigation actions that leave the hub home screen. Each
 * factory wraps a fixed action id in an ActionOnlyNavDirections, so no arguments travel with
 * either navigation.
 */
package com.lanmefen.tdgarden.presentation.the_hub.home;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.lanmefen.tdgarden.R;

public class HOCHomeFragmentDirections {
    private HOCHomeFragmentDirections() {
    }

    @NonNull
    public static NavDirections actionTheHubHomeFragmentToTDGardenHomeFragment() {
        return new ActionOnlyNavDirections(R.id.action_theHubHomeFragment_to_TDGardenHomeFragment);
    }

    @NonNull
    public static NavDirections actionTheHubHomeFragmentToTDProfileFragment() {
        return new ActionOnlyNavDirections(R.id.action_theHubHomeFragment_to_TDProfileFragment);
    }
}
