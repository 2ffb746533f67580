/**
 * Turns the phone's raw key codes into the game's own: digit d gives 10 + d, '*' 20, '#' 21, the
 * directions up, down, left and right 2, 8, 4 and 6 as on the keypad, fire 5, left soft key 9,
 * right soft key 3. Any other key gives -100, which every handler ignores.
 */
public final class KeyMapper {

    public static int map(int key) {
        if (key >= '0' && key <= '9') {
            return 10 + key - '0';
        }
        switch (key) {
            case '*':
                return 20;
            case '#':
                return 21;
            case -1:
                return 2;
            case -2:
                return 8;
            case -3:
                return 4;
            case -4:
                return 6;
            case -5:
                return 5;
            case -6:
                return 9;
            case -7:
                return 3;
            default:
                return -100;
        }
    }
}
