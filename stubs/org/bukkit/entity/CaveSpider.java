// Stand-in for the Bukkit API, written from this plugin's calls; not Bukkit's code.
package org.bukkit.entity;

public interface CaveSpider extends Spider {
}
