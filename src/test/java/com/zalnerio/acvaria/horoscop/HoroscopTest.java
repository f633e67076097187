/*
 * Robolectric tests of the launcher activity and the birth-date screen. Each test builds an
 * activity through its full start-up and acts on a view or menu item. It then reads the intent
 * that was started from the shadow instead of really launching it. Together the tests pin the
 * grid's twelve names, date ranges and order, the lowercase sign key passed on a tap, the two menu
 * targets, and the one-based month that zodiaTa passes on.
 */
package com.zalnerio.acvaria.horoscop;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The main screen's grid, its menu, and the birth-date screen. */
@RunWith(RobolectricTestRunner.class)
public class HoroscopTest {

	@Test
	public void gridShowsTheTwelveSignsAndTappingOneOpensItsHoroscope() {
		Horoscop main = Robolectric.buildActivity(Horoscop.class).setup().get();
		GridView grid = (GridView) main.findViewById(R.id.listaZodii);
		// Order matters: each row is checked against the adapter position of the same index, so
		// the grid must list the signs in exactly this order.
		String[][] expected = { { "Berbec", "21.03 - 19.04" }, { "Capricorn", "22.12 - 19.01" },
				{ "Fecioara", "23.08 - 22.09" }, { "Balanta", "23.09 - 22.10" },
				{ "Gemeni", "21.05 - 21.06" }, { "Leu", "23.07 - 22.08" }, { "Pesti", "19.02 - 20.03" },
				{ "Rac", "22.06 - 22.07" }, { "Sagetator", "22.11 - 21.12" },
				{ "Scorpion", "23.10 - 21.11" }, { "Taur", "20.04 - 20.05" },
				{ "Varsator", "20.01 - 18.02" } };
		assertEquals(12, grid.getAdapter().getCount());
		for (int i = 0; i < expected.length; i++) {
			View cell = grid.getAdapter().getView(i, null, grid);
			assertEquals(expected[i][0], ((TextView) cell.findViewById(R.id.zLogoName)).getText().toString());
			assertEquals(expected[i][1], ((TextView) cell.findViewById(R.id.zLogoDetail)).getText().toString());
		}

		// Position 8 is Sagetator in the list above, and the tap must pass its name in lowercase
		// as the ZODIA extra.
		grid.performItemClick(grid.getAdapter().getView(8, null, grid), 8, 8);
		Intent started = shadowOf(main).getNextStartedActivity();
		assertEquals(showHoroscopAzi.class.getName(), started.getComponent().getClassName());
		assertEquals("sagetator", started.getStringExtra("ZODIA"));
	}

	@Test
	public void menuOpensBirthDateScreenAndSite() {
		Horoscop main = Robolectric.buildActivity(Horoscop.class).setup().get();
		shadowOf(main).clickMenuItem(R.id.zodia_mea);
		assertEquals(zodiaTa.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		// getNextStartedActivity takes intents off the queue in order. The first call already took
		// the birth-date screen, so this one sees only the site link.
		shadowOf(main).clickMenuItem(R.id.acvaria_link);
		Intent site = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, site.getAction());
		assertEquals("http://www.stars-portal.example/horoscop.php?z=toate", site.getDataString());
	}

	@Test
	public void pickedBirthDateOpensItsSignWithOneBasedMonth() {
		// updateDate takes a zero-based month: 2 is March, so the screen must send LUNA 3 with
		// ZIUA 21.
		zodiaTa screen = Robolectric.buildActivity(zodiaTa.class).setup().get();
		((DatePicker) screen.findViewById(R.id.dataNasterii)).updateDate(1990, 2, 21);
		((Button) screen.findViewById(R.id.showZodiaByDate)).performClick();

		Intent started = shadowOf(screen).getNextStartedActivity();
		assertEquals(showZodiaInfo.class.getName(), started.getComponent().getClassName());
		assertEquals(21, started.getIntExtra("ZIUA", -1));
		assertEquals(3, started.getIntExtra("LUNA", -1));
	}
}
