/*
 * A plain holder for six lists, one per entity type: countries, dates, days, names, name homes and
 * weather lore. It has a public no-argument constructor and a getter and setter for each list, so
 * it can be created empty and then filled one list at a time.
 */
package cz.branora.android.svatky.database.model;

import cz.branora.android.svatky.dao.Country;
import cz.branora.android.svatky.dao.Date;
import cz.branora.android.svatky.dao.Day;
import cz.branora.android.svatky.dao.Name;
import cz.branora.android.svatky.dao.NameHome;
import cz.branora.android.svatky.dao.WeatherLore;

import java.util.List;

/**
 * Every list stays null until its setter runs, so a reader must check each list for null. Nothing
 * here copies or validates the lists that are passed in.
 */
public class JsonImportData {
    private List<Country> country;
    private List<Date> date;
    private List<Day> day;
    private List<Name> name;
    private List<NameHome> nameHome;

    public List<WeatherLore> getWeatherLore() {
        return weatherLore;
    }

    public void setWeatherLore(List<WeatherLore> weatherLore) {
        this.weatherLore = weatherLore;
    }

    /**
     * This field is declared after its accessors but behaves like the other five.
     */
    private List<WeatherLore> weatherLore;

    /**
     * Leaves all six lists null.
     */
    public JsonImportData(){}

    public List<Country> getCountry() {
        return country;
    }

    public List<Date> getDate() {
        return date;
    }

    public List<Day> getDay() {
        return day;
    }

    public List<Name> getName() {
        return name;
    }

    public List<NameHome> getNameHome() {
        return nameHome;
    }

    public void setCountry(List<Country> country) {
        this.country = country;
    }

    public void setDate(List<Date> date) {
        this.date = date;
    }

    public void setDay(List<Day> day) {
        this.day = day;
    }

    public void setName(List<Name> name) {
        this.name = name;
    }

    public void setNameHome(List<NameHome> nameHome) {
        this.nameHome = nameHome;
    }
}
