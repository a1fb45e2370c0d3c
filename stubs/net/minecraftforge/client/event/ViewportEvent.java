// Stand-in of Forge, the host, which no registry here serves.
package net.minecraftforge.client.event;

public class ViewportEvent {
    /**
     * Holds only roll here; Forge's also carries yaw and pitch.
     */
    public static class ComputeCameraAngles extends ViewportEvent {
        private final double partialTick;
        private float roll;

        public ComputeCameraAngles(double partialTick, float roll) {
            this.partialTick = partialTick;
            this.roll = roll;
        }

        public double getPartialTick() {
            return partialTick;
        }

        public float getRoll() {
            return roll;
        }

        public void setRoll(float roll) {
            this.roll = roll;
        }
    }
}
