/*
 * A row of the WEATHER_LORE table that holds only its id, which stays null until the row is
 * inserted.
 */
package cz.branora.android.svatky.dao;

/**
 * Entity mapped to table "WEATHER_LORE".
 */
public class WeatherLore {

    private Long id;

    public WeatherLore() {
    }

    public WeatherLore(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

}
