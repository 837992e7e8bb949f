package unnamed;

// The answer a confirm dialog hands to DialogClickListener mode 2.
public class Choice {
}
