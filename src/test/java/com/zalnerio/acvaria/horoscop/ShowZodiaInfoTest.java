/*
 * Tests the birth-date result screen, opened with ZIUA and LUNA int extras as zodiaTa sends them,
 * after idling the main looper so all posted work has run. The tests check the sign chosen for a
 * date, its image and description, and the tap through to the daily horoscope with the lowercase
 * sign. They also check the cutoff day of every month, the birthday image, and that the screen
 * finishes when no date is given.
 */
package com.zalnerio.acvaria.horoscop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The sign of a birth date, its description, and the birthday image. */
@RunWith(RobolectricTestRunner.class)
public class ShowZodiaInfoTest {

	private showZodiaInfo open(Intent intent) {
		showZodiaInfo screen = Robolectric.buildActivity(showZodiaInfo.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return screen;
	}

	private showZodiaInfo open(int ziua, int luna) {
		return open(new Intent().putExtra("ZIUA", ziua).putExtra("LUNA", luna));
	}

	private String name(showZodiaInfo screen) {
		return ((TextView) screen.findViewById(R.id.zDetailzName)).getText().toString();
	}

	@Test
	public void birthDateShowsItsSignWithDescriptionAndOpensItsHoroscope() {
		showZodiaInfo screen = open(5, 8);
		assertEquals("Leu", name(screen));
		ImageView image = (ImageView) screen.findViewById(R.id.zDetailZodiaImg);
		assertEquals(R.drawable.leu, shadowOf(image.getDrawable()).getCreatedFromResId());
		assertTrue(((TextView) screen.findViewById(R.id.zDetailZodiaDetail)).getText().toString()
				.startsWith("Leul este generos"));

		image.performClick();
		Intent started = shadowOf(screen).getNextStartedActivity();
		assertEquals(showHoroscopAzi.class.getName(), started.getComponent().getClassName());
		assertEquals("leu", started.getStringExtra("ZODIA"));
	}

	@Test
	public void signChangesOnEachMonthsCutoffDay() {
		// For each month: the first day of the later sign, and the sign of the day before.
		int[] cutoff = { 20, 19, 21, 20, 21, 22, 23, 23, 23, 23, 22, 22 };
		String[] before = { "Capricorn", "Varsator", "Pesti", "Berbec", "Taur", "Gemeni", "Rac", "Leu",
				"Fecioara", "Balanta", "Scorpion", "Sagetator" };
		// Example: for January (m 0) the cutoff is 20, so 19 January must give Capricorn and 20
		// January Varsator. For December (m 11), (11 + 1) % 12 wraps to 0, so 22 December gives
		// Capricorn.
		for (int m = 0; m < 12; m++) {
			assertEquals("day before cutoff, month " + (m + 1), before[m], name(open(cutoff[m] - 1, m + 1)));
			assertEquals("cutoff, month " + (m + 1), before[(m + 1) % 12], name(open(cutoff[m], m + 1)));
		}
	}

	@Test
	public void birthdayImageShowsOnlyOnTheDay() {
		Calendar today = Calendar.getInstance();
		int day = today.get(Calendar.DAY_OF_MONTH);
		int month = today.get(Calendar.MONTH) + 1;
		assertEquals(View.VISIBLE, open(day, month).findViewById(R.id.laMultAniImg).getVisibility());
		// Any other day of the same month hides the image. Day 2 is used when today is the 1st,
		// and both days exist in every month.
		assertEquals(View.GONE, open(day == 1 ? 2 : 1, month).findViewById(R.id.laMultAniImg).getVisibility());
	}

	@Test
	public void closesWithoutBirthDate() {
		assertTrue(open(new Intent()).isFinishing());
	}
}
