// Stand-in of the server internals (net.minecraft.server.v1_16_R2.EntityPlayer): only the measured latency.
package net.minecraft.server.v1_16_R2;

public class EntityPlayer {
	public int ping;
}
