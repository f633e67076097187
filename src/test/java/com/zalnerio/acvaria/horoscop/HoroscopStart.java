/*
 * Starts a local HoroscopSite server and launches the main activity under Robolectric. It then
 * prints the warning text and each grid cell's name and date range to standard output. It asserts
 * nothing, so it passes whenever the screen builds, and the returned server is never stopped.
 */
package com.zalnerio.acvaria.horoscop;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import site.HoroscopSite;

/**
 * Start: does the host's part, opening the launcher activity Horoscop under Robolectric with the
 * horoscope site's stand-in running, and prints what the main screen shows. Run it as the README says; the plain test run does not pick it up.
 */
@RunWith(RobolectricTestRunner.class)
public class HoroscopStart {

	@Test
	public void start() throws Exception {
		HoroscopSite.start();
		Horoscop main = Robolectric.buildActivity(Horoscop.class).setup().get();
		System.out.println(((TextView) main.findViewById(R.id.witch_warning)).getText());
		GridView grid = (GridView) main.findViewById(R.id.listaZodii);
		// Passing null as the recycled view makes the adapter inflate a new cell for every
		// position.
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			View cell = grid.getAdapter().getView(i, null, grid);
			System.out.println(((TextView) cell.findViewById(R.id.zLogoName)).getText() + "  "
					+ ((TextView) cell.findViewById(R.id.zLogoDetail)).getText());
		}
	}
}
