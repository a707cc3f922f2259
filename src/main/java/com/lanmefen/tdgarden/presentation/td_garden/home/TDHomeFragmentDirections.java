/*
 * Supplies the navigation actions that leave the home screen, each as a static factory returning a
 * NavDirections object for a NavController to follow. Every action carries only an action id from
 * R.id and no arguments, so its argument bundle is empty, and the factories share no state and
 * need no call order.
 */
package com.lanmefen.tdgarden.presentation.td_garden.home;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.lanmefen.tdgarden.R;

public class TDHomeFragmentDirections {
  /**
   * Private so the class is never instantiated and is used only through its static factories.
   */
  private TDHomeFragmentDirections() {
  }

  /**
   * Returns a fresh object on each call; the id must name an action reachable from the current
   * destination in the navigation graph, or NavController.navigate fails at run time.
   */
  @NonNull
  public static NavDirections actionTDGardenHomeFragmentToContactSecurityFragment(
      ) {
    return new ActionOnlyNavDirections(R.id.action_TDGardenHomeFragment_to_contactSecurityFragment);
  }

  @NonNull
  public static NavDirections actionTDGardenHomeFragmentToTDParkingFragment() {
    return new ActionOnlyNavDirections(R.id.action_TDGardenHomeFragment_to_TDParkingFragment);
  }

  @NonNull
  public static NavDirections actionTDGardenHomeFragmentToTDAboutFragment() {
    return new ActionOnlyNavDirections(R.id.action_TDGardenHomeFragment_to_TDAboutFragment);
  }

  @NonNull
  public static NavDirections actionTDGardenHomeFragmentToTheHubHomeFragment() {
    return new ActionOnlyNavDirections(R.id.action_TDGardenHomeFragment_to_theHubHomeFragment);
  }

  @NonNull
  public static NavDirections actionTDGardenHomeFragmentToTDTicketsFragment() {
    return new ActionOnlyNavDirections(R.id.action_TDGardenHomeFragment_to_TDTicketsFragment);
  }

  @NonNull
  public static NavDirections actionTDGardenHomeFragmentToTDEventsFragment() {
    return new ActionOnlyNavDirections(R.id.action_TDGardenHomeFragment_to_TDEventsFragment);
  }

  @NonNull
  public static NavDirections actionTDGardenHomeFragmentToArenaMapsFragment() {
    return new ActionOnlyNavDirections(R.id.action_TDGardenHomeFragment_to_arenaMapsFragment);
  }
}
