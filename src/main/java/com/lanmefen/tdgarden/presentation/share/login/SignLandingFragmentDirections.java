/*
 * Creates argument-free NavDirections for the three navigation actions out of the landing screen:
 * to sign in, to sign up, or straight into the TDGarden host screen. Each call returns a fresh
 * object that holds only the action id.
 */
package com.lanmefen.tdgarden.presentation.share.login;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.lanmefen.tdgarden.R;

public class SignLandingFragmentDirections {
  private SignLandingFragmentDirections() {
  }

  public static NavDirections actionLandingFragmentToSignInFragment() {
    return new ActionOnlyNavDirections(R.id.action_landingFragment_to_signInFragment);
  }

  public static NavDirections actionLandingFragmentToSignUpFragment() {
    return new ActionOnlyNavDirections(R.id.action_landingFragment_to_signUpFragment);
  }

  public static NavDirections actionLandingFragmentToTDGardenHostFragment() {
    return new ActionOnlyNavDirections(R.id.action_landingFragment_to_TDGardenHostFragment);
  }
}
