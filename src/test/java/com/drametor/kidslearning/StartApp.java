package com.drametor.kidslearning;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start in its host: launches the manifest's launcher activity under Robolectric and
 * prints what the home screen shows. Run it with the README's start command; it is no test.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        System.out.println("launcher: " + launcher.getComponent().getClassName());
        MainActivityFirst activity = Robolectric.buildActivity(MainActivityFirst.class, launcher).setup().get();
        System.out.println("title: " + activity.getTitle());
        System.out.println("frame1: " + activity.getSupportFragmentManager()
                .findFragmentById(R.id.frame1).getClass().getSimpleName());
        GridView grid = (GridView) activity.findViewById(R.id.gridmain);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View tile = grid.getAdapter().getView(i, null, grid);
            SimpleDraweeView image = (SimpleDraweeView) tile.findViewById(R.id.dw_cateimage);
            // the controller names the image request it was given: res:/<drawable id>
            Matcher uri = Pattern.compile("uri=res:/(\\d+)").matcher(String.valueOf(image.getController()));
            System.out.println("tile " + i + ": " + (uri.find() ? "res:/" + uri.group(1) + " ("
                    + activity.getResources().getResourceName(Integer.parseInt(uri.group(1))) + ")" : "no image"));
        }
        ViewGroup rlads = (ViewGroup) activity.findViewById(R.id.rlads);
        for (int i = 0; i < rlads.getChildCount(); i++) {
            System.out.println("rlads: " + rlads.getChildAt(i).getClass().getName());
        }
    }
}
