/*
 * Intermediate person row that adds no behaviour; its bind override passes both arguments straight
 * to PersonItemView.bind.
 */
package app.view;

import android.content.Context;

import cz.branora.android.svatky.dao.Person;

public abstract class PersonItemViewBase extends PersonItemView {
    public PersonItemViewBase(Context context) {
        super(context);
    }

    @Override
    public void bind(Person person, boolean clear) {
        super.bind(person, clear);
    }
}
