package kr.ixvanor.commonlib;

/**
 * <p>디버깅 관련 플래그를 모아놓는다.</p>
 * <ul>
 * <li>{@link #DEBUG_MODE} 디버그 모드일 때 true</li>
 * </ul>
 */
public class DebugFlags
{
	/**
	 * Logger reads this once into a constant, so the value is fixed at build time.
	 */
	public static final Boolean DEBUG_MODE = false;
	
	public static final Boolean TEST_MODE = false;
	
}
