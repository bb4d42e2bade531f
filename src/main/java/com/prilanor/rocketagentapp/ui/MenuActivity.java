/*
 * Hosts one screen fragment in the content area and swaps it through the options menu;
 * displayBalance sets the action bar subtitle from a balance passed in by the fragments.
 */
package com.prilanor.rocketagentapp.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.prilanor.rocketagentapp.R;

/**
 * Shows the recharge screen first; the options menu switches between it and the remittance screen.
 */
public class MenuActivity extends AppCompatActivity {

    private static final int ITEM_RECHARGE = 0;
    private static final int ITEM_REMITTANCE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores the screen shown before, so adding another
        // would put two in the content area.
        if (savedInstanceState == null) {
            show(new RechargeFragment());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, ITEM_RECHARGE, Menu.NONE, R.string.title_recharge);
        menu.add(Menu.NONE, ITEM_REMITTANCE, Menu.NONE, R.string.title_remittance);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any item other than remittance, the recharge item included, shows a fresh recharge
        // screen that replaces the current one.
        show(ITEM_REMITTANCE == item.getItemId() ? new RemittanceFragment() : new RechargeFragment());
        return true;
    }

    private void show(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
    }

    public void displayBalance(double balance) {
        // The format comes from R.string.balance; the tests expect 5000 to read "Balance:
        // 5000.00".
        getSupportActionBar().setSubtitle(getString(R.string.balance, balance));
    }
}
