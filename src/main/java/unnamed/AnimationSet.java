package unnamed;

/**
 * Plain data holder. sets stays null until it is assigned.
 */
public final class AnimationSet {
	public final class Keyframe {
        public Sprite[] meshes;
		public int[] indices;
		public int startFrame = 0;
		public int frameCount = 0;
		public int loopMode = 0;
		public float alpha = 0.0f;
		
		public float scaleX = 1.0f;
		public float scaleY = 1.0f;
		
		public float rotation = 1.0f;
		
		public float speed = 1.0f;
	}
	
	public Keyframe[] sets;
}
