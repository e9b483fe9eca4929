/*
 * Shows one learning screen in frame1, chosen by the int extra "source" in the launching Intent.
 * Each handled value creates its own fragment and places it in frame1 under the tag "fgdf". It
 * then clears the back stack and commits, so each screen starts as the only entry and Back leaves
 * the activity. Values 0 to 10 and 15 are handled. Any other value falls to the empty default, and
 * frame1 stays as the layout defines it.
 */
package com.drametor.kidslearning;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import com.drametor.kidslearning.Fragments.Fragment_Bodyparts;
import com.drametor.kidslearning.Fragments.Fragment_Computer;
import com.drametor.kidslearning.Fragments.Fragment_Fruits;
import com.drametor.kidslearning.Fragments.Fragment_Numbers;
import com.drametor.kidslearning.Fragments.Fragment_alphabets;
import com.drametor.kidslearning.Fragments.Fragment_cal_list;
import com.drametor.kidslearning.Fragments.Fragment_colors;
import com.drametor.kidslearning.Fragments.Fragment_continents;
import com.drametor.kidslearning.Fragments.Fragment_months;
import com.drametor.kidslearning.Fragments.Fragment_planets;
import com.drametor.kidslearning.Fragments.Fragment_qstn;
import com.drametor.kidslearning.Fragments.Fragment_vegetables;

/**
 * Keeps no state of its own; all the work happens in onCreate.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // savedInstanceState is only passed to the superclass. After a recreation such as
        // rotation, the Intent still carries the same source, so the restored fragment is replaced
        // by a fresh instance of the same screen.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // A missing extra reads as 0, so a launch without "source" opens the alphabets screen.
        int source=getIntent().getIntExtra("source",0);
        // The cases differ only in the fragment class they create; the manager, transaction,
        // replace, pop and commit steps are identical. A new screen therefore needs a new case
        // repeating those five steps.
        switch (source)
        {
            case 0:
                //..............opening Alphabets......................
                Fragment fragment=new Fragment_alphabets();
                // The support-library manager is needed because the imported fragments are support
                // Fragment classes, which the platform manager does not accept.
                FragmentManager fragman=getSupportFragmentManager();
                FragmentTransaction fragtran=fragman.beginTransaction();
                // replace removes whatever fragment frame1 holds and adds this one. Every screen
                // uses the tag "fgdf", so a lookup by that tag finds whichever screen is showing.
                // frame1 must exist in activity_main, the layout MainActivityFirst also inflates.
                fragtran.replace(R.id.frame1,fragment,"fgdf");
                // With a null name, POP_BACK_STACK_INCLUSIVE clears every back stack entry. The pop
                // is queued like the commit below and this transaction adds no entry, so Back then
                // leaves the activity instead of returning to an earlier screen.
                fragman.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                // commit schedules the transaction rather than running it at once; it runs after
                // the back stack pop queued just before it.
                fragtran.commit();
                break;
            case 1:
                //..............opening Numbers......................
                fragment=new Fragment_Numbers();
                fragman=getSupportFragmentManager();
                fragtran=fragman.beginTransaction();
                fragtran.replace(R.id.frame1,fragment,"fgdf");
                fragman.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                fragtran.commit();
                break;
            case 2:
                //..............opening Colors......................
                fragment=new Fragment_colors();
                fragman=getSupportFragmentManager();
                fragtran=fragman.beginTransaction();
                fragtran.replace(R.id.frame1,fragment,"fgdf");
                fragman.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                fragtran.commit();
                break;
            case 3:
                //..............opening Fruits......................
                fragment=new Fragment_Fruits();
                fragman=getSupportFragmentManager();
                fragtran=fragman.beginTransaction();
                fragtran.replace(R.id.frame1,fragment,"fgdf");
                fragman.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                fragtran.commit();
                break;
            case 4:
                //..............opening Computer......................
                fragment=new Fragment_Computer();
                fragman=getSupportFragmentManager();
                fragtran=fragman.beginTransaction();
                fragtran.replace(R.id.frame1,fragment,"fgdf");
                fragman.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                fragtran.commit();
                break;
            case 5:
                //..............opening Continents......................
                fragment=new Fragment_continents();
                fragman=getSupportFragmentManager();
                fragtran=fragman.beginTransaction();
                fragtran.replace(R.id.frame1,fragment,"fgdf");
                fragman.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                fragtran.commit();
                break;
            case 6:
                //..............opening Bodyparts......................
                fragment=new Fragment_Bodyparts();
                fragman=getSupportFragmentManager();
                fragtran=fragman.beginTransaction();
                fragtran.replace(R.id.frame1,fragment,"fgdf");
                fragman.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                fragtran.commit();
                break;
            case 7:
                //..............opening Vegetables......................
                fragment=new Fragment_vegetables();
                fragman=getSupportFragmentManager();
                fragtran=fragman.beginTransaction();
                fragtran.replace(R.id.frame1,fragment,"fgdf");
                fragman.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                fragtran.commit();
                break;
            case 8:
                //..............opening months......................
                fragment=new Fragment_months();
                fragman=getSupportFragmentManager();
                fragtran=fragman.beginTransaction();
                fragtran.replace(R.id.frame1,fragment,"fgdf");
                fragman.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                fragtran.commit();
                break;
            case 9:
                //..............opening planets......................
                fragment=new Fragment_planets();
                fragman=getSupportFragmentManager();
                fragtran=fragman.beginTransaction();
                fragtran.replace(R.id.frame1,fragment,"fgdf");
                fragman.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                fragtran.commit();
                break;
            case 10:
                //..............opening qstn......................
                fragment=new Fragment_qstn();
                fragman=getSupportFragmentManager();
                fragtran=fragman.beginTransaction();
                fragtran.replace(R.id.frame1,fragment,"fgdf");
                fragman.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                fragtran.commit();
                break;
            // Values 11 to 14 have no case, so like any unlisted value they reach the empty
            // default.
            case 15:
                //..............opening cal list......................
                fragment=new Fragment_cal_list();
                fragman=getSupportFragmentManager();
                fragtran=fragman.beginTransaction();
                fragtran.replace(R.id.frame1,fragment,"fgdf");
                fragman.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                fragtran.commit();
                break;
            // An unlisted value creates no fragment and commits nothing, leaving frame1 with only
            // what activity_main puts there.
            default:
        }
    }
}
