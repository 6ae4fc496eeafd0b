/*
 * Pins the day numbering and formatting of DateUtils: dayOfYear numbers every year's days as a
 * leap year's, and day dates format as day.month.
 */
package app.settings;

import org.junit.Test;

import java.util.GregorianCalendar;

import static org.junit.Assert.assertEquals;

public class DateUtilsTest {
    @Test
    public void dayOfYearKeepsTheLeapYearOrderAroundTheTwentyNinthOfFebruary() {
        // GregorianCalendar months are zero-based, so 1 is February, 2 is March and 11 is
        // December.
        assertEquals(59, DateUtils.dayOfYear(new GregorianCalendar(2024, 1, 28)));
        assertEquals(60, DateUtils.dayOfYear(new GregorianCalendar(2024, 1, 29)));
        assertEquals(61, DateUtils.dayOfYear(new GregorianCalendar(2024, 2, 1)));
        // 2025 has no 29th of February, yet the 1st of March is still 61 and the 31st of December
        // 366, so number 60 is left out.
        assertEquals(59, DateUtils.dayOfYear(new GregorianCalendar(2025, 1, 28)));
        assertEquals(61, DateUtils.dayOfYear(new GregorianCalendar(2025, 2, 1)));
        assertEquals(366, DateUtils.dayOfYear(new GregorianCalendar(2025, 11, 31)));
    }

    @Test
    public void dayDatesAreFormattedInTheGivenYearWithTheirWeekday() {
        assertEquals("24.12", DateUtils.formatDayMonth(new GregorianCalendar(2026, 11, 24)));
        assertEquals("24. 12. 2026, čtvrtek", DateUtils.parseAndFormat("24.12", 2026));
        // The span of years: 2026 - 1985 = 41.
        assertEquals(41, DateUtils.difference(1985, 2026));
    }
}
