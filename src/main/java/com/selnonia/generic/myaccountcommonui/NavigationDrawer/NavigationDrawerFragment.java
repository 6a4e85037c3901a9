package com.selnonia.generic.myaccountcommonui.NavigationDrawer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

/**
 * The side drawer of a screen (R.id.navigation_drawer in activity_loginpopup). setUp ties it to the
 * screen's DrawerLayout; closeDrawer closes it before a drawer item runs (see
 * NavigationDrawerItemCalls).
 */
public class NavigationDrawerFragment extends Fragment {
    private DrawerLayout drawerLayout;
    private View fragmentContainerView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    /** fragmentId is the id this fragment stands under in the layout of drawerLayout. */
    public void setUp(int fragmentId, DrawerLayout drawerLayout) {
        this.drawerLayout = drawerLayout;
        this.fragmentContainerView = requireActivity().findViewById(fragmentId);
    }

    public boolean isDrawerOpen() {
        return drawerLayout != null && fragmentContainerView != null && drawerLayout.isDrawerOpen(fragmentContainerView);
    }

    /** Does nothing before setUp. */
    public void closeDrawer() {
        if (drawerLayout != null && fragmentContainerView != null) {
            drawerLayout.closeDrawer(fragmentContainerView);
        }
    }
}
