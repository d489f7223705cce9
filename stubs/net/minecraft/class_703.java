// Stand-in for Minecraft's Particle (class_703): colour and size of one particle.
package net.minecraft;

public abstract class class_703 {

    protected float field_3861 = 1.0F;
    protected float field_3842 = 1.0F;
    protected float field_3859 = 1.0F;
    protected float field_3841 = 1.0F;
    private float size = 1.0F;

    public void method_3084(float red, float green, float blue) {
        field_3861 = red;
        field_3842 = green;
        field_3859 = blue;
    }

    public class_703 method_3087(float scale) {
        this.size *= scale;
        return this;
    }
}
