package c.f.a;

/**
 * Stand-in for the colour-picker library: OnColorSelectedListener, told of each colour tapped.
 */
public interface e_2 {
    void a(int color);
}
