package unnamed;

/**
 * The movement paths of the enemies. A spawn event of a level file names a path by its index in
 * paths. Each frame the game runs the step at the enemy's pathStep: command 0 places the enemy at
 * (x, y) and goes on to the next step (a negative x or y puts it just off the left or top edge),
 * 1 moves it toward (x, y) at speed times the type's speed and goes on once the point is passed,
 * 2 jumps to the step whose index is x, and 3 removes the enemy. x and y are the top-left corner
 * of the enemy in the 480x800 play field, so a path ends by moving the enemy out of view and
 * removing it.
 */
public final class ModuleInfo {
	public Path[] paths;

	public final class Path {
		public Step[] steps;
	}

	public final class Step {
		public int command = 0;
		public int x = 0, y = 0;
		public float speed = 1.0f;
	}

	/** One row per path: groups of command, x, y and speed in percent. */
	private static final int[][] PATH_TABLE = {
		// 0-4: straight down at x 200, 40, 360, 120, 280 (also the path of ground units)
		{0, 200, -1, 100, 1, 200, 900, 100, 3, 0, 0, 0},
		{0, 40, -1, 100, 1, 40, 900, 100, 3, 0, 0, 0},
		{0, 360, -1, 100, 1, 360, 900, 100, 3, 0, 0, 0},
		{0, 120, -1, 100, 1, 120, 900, 100, 3, 0, 0, 0},
		{0, 280, -1, 100, 1, 280, 900, 100, 3, 0, 0, 0},
		// 5: zig-zag down from the left
		{0, 60, -1, 100, 1, 340, 200, 100, 1, 60, 400, 100, 1, 340, 600, 100, 1, 60, 900, 100, 3, 0, 0, 0},
		// 6: zig-zag down from the right
		{0, 340, -1, 100, 1, 60, 200, 100, 1, 340, 400, 100, 1, 60, 600, 100, 1, 340, 900, 100, 3, 0, 0, 0},
		// 7: sweep from the left edge across to the right
		{0, -1, 80, 100, 1, 200, 220, 100, 1, 600, 320, 100, 3, 0, 0, 0},
		// 8: sweep from the right edge across to the left
		{0, 480, 80, 100, 1, 200, 220, 100, 1, -200, 320, 100, 3, 0, 0, 0},
		// 9: one loop in the middle, then down and out
		{0, 200, -1, 100, 1, 200, 200, 100, 1, 330, 300, 80, 1, 200, 400, 80, 1, 70, 300, 80, 1, 200, 200, 80, 1, 200, 900, 120, 3, 0, 0, 0},
		// 10-12: hover at x 200, 60, 340, then leave downward
		{0, 200, -1, 100, 1, 200, 150, 100, 1, 200, 170, 10, 1, 200, 150, 10, 1, 200, 900, 150, 3, 0, 0, 0},
		{0, 60, -1, 100, 1, 60, 180, 100, 1, 60, 200, 10, 1, 60, 180, 10, 1, 60, 900, 150, 3, 0, 0, 0},
		{0, 340, -1, 100, 1, 340, 180, 100, 1, 340, 200, 10, 1, 340, 180, 10, 1, 340, 900, 150, 3, 0, 0, 0},
		// 13: diagonal from the top left to the bottom right
		{0, -1, -1, 100, 1, 500, 820, 100, 3, 0, 0, 0},
		// 14: diagonal from the top right to the bottom left
		{0, 480, -1, 100, 1, -200, 820, 100, 3, 0, 0, 0},
		// 15: swoop down to the middle, then out to the right
		{0, 100, -1, 100, 1, 200, 400, 120, 1, 600, 150, 100, 3, 0, 0, 0},
		// 16: swoop down to the middle, then out to the left
		{0, 300, -1, 100, 1, 200, 400, 120, 1, -200, 150, 100, 3, 0, 0, 0},
		// 17: boss up to 160 wide: enters, then patrols left and right until destroyed
		{0, 160, -1, 100, 1, 160, 60, 50, 1, 40, 90, 40, 1, 280, 60, 40, 2, 2, 0, 0},
		// 18: boss up to 400 wide: enters, then patrols left and right until destroyed
		{0, 40, -1, 100, 1, 40, 40, 50, 1, 0, 60, 30, 1, 80, 40, 30, 2, 2, 0, 0},
		// 19: slow drift straight down for scenery and slow units
		{0, 160, -1, 30, 1, 160, 900, 30, 3, 0, 0, 0},
		// 20-22: appear in view at x 60, 200, 340 and drift down (mines, whose types do not move,
		// stay there until destroyed)
		{0, 60, 120, 100, 1, 60, 900, 100, 3, 0, 0, 0},
		{0, 200, 220, 100, 1, 200, 900, 100, 3, 0, 0, 0},
		{0, 340, 120, 100, 1, 340, 900, 100, 3, 0, 0, 0},
	};

	public ModuleInfo() {
		paths = new Path[PATH_TABLE.length];
		for (int p = 0; p < PATH_TABLE.length; p++) {
			paths[p] = new Path();
			paths[p].steps = new Step[PATH_TABLE[p].length / 4];
			for (int s = 0; s < paths[p].steps.length; s++) {
				paths[p].steps[s] = new Step();
				paths[p].steps[s].command = PATH_TABLE[p][s * 4];
				paths[p].steps[s].x = PATH_TABLE[p][s * 4 + 1];
				paths[p].steps[s].y = PATH_TABLE[p][s * 4 + 2];
				paths[p].steps[s].speed = PATH_TABLE[p][s * 4 + 3] / 100.0f;
			}
		}
	}
}
