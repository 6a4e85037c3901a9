package com.selnonia.generic.myaccountcommonui.NavigationDrawer;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.selnonia.generic.myaccountcommonui.R;

/**
 * The side drawer of a screen (R.id.navigation_drawer in activity_loginpopup): the login screen's
 * menu, each item run by NavigationDrawerItemCalls. setUp ties it to the screen's DrawerLayout and
 * to the menu button of its tool bar; closeDrawer closes it before a drawer item runs.
 */
public class NavigationDrawerFragment extends Fragment {
    /** The items' labels, and the codes NavigationDrawerItemCalls.initiateCall runs for them. */
    private static final int[] ITEM_LABELS = {R.string.menu_activate_device, R.string.reup_guest_title,
            R.string.pin_top_up_title, R.string.notification_history_title, R.string.menu_storeloc};
    private static final int[] ITEM_CODES = {25, 23, 29, 13, 20};

    private DrawerLayout drawerLayout;
    private View fragmentContainerView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        String[] labels = new String[ITEM_LABELS.length];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = getString(ITEM_LABELS[i]);
        }
        ListView items = new ListView(inflater.getContext());
        items.setBackgroundColor(Color.WHITE);
        items.setAdapter(new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, labels));
        items.setOnItemClickListener((parent, view, position, id) ->
                new NavigationDrawerItemCalls((AppCompatActivity) requireActivity()).initiateCall(ITEM_CODES[position]));
        return items;
    }

    /** fragmentId is the id this fragment stands under in the layout of drawerLayout. */
    public void setUp(int fragmentId, DrawerLayout drawerLayout) {
        this.drawerLayout = drawerLayout;
        this.fragmentContainerView = requireActivity().findViewById(fragmentId);
        Toolbar toolbar = requireActivity().findViewById(R.id.my_toolbar);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(requireActivity(), drawerLayout, toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();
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
