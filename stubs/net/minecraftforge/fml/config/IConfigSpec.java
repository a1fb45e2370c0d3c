// Stand-in of Forge, the host, which no registry here serves.
package net.minecraftforge.fml.config;

public interface IConfigSpec<T> {
}
