package cz.branora.android.svatky;

/**
 * The activity the fragments cast to. No ads are shown.
 */
public abstract class AdActivity extends BaseDrawerActivity {
}
