/*
 * Entity for NAME_HOME, a table whose rows hold only a primary key.
 */
package cz.branora.android.svatky.dao;

/**
 * Entity mapped to table "NAME_HOME".
 */
public class NameHome {

    private Long id;

    public NameHome() {
    }

    public NameHome(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

}
