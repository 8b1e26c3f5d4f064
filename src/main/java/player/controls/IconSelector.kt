package player.controls

// Picks the first icon of the pair when selected, otherwise the second.
fun IconPair.pickIcon(selected: Boolean): Any = if(selected){ firstIcon() } else { secondIcon() }
/**
 * Same state rule as pickIcon: selected gives the first state, otherwise the second.
 */
fun IconPair.pickUnfocusedIcon(selected: Boolean): Any = if(selected){ firstUnfocusedIcon() } else { secondUnfocusedIcon() }
