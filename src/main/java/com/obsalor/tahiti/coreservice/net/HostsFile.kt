package com.obsalor.tahiti.coreservice.net

import java.net.InetAddress

/**
 * Host names to addresses, from text in the hosts-file form: an address, then its names, one entry
 * a line, '#' starting a comment.
 */
class HostsFile(input: String = "") {
    private val map = mutableMapOf<String, MutableSet<InetAddress>>()

    init {
        for (line in input.lineSequence()) {
            val words = line.substringBefore('#').trim().split(Regex("\\s+"))
            if (words.size < 2) continue
            val address = try {
                // A first word that is not a literal address is looked up; lines that fail to
                // resolve are skipped.
                InetAddress.getByName(words[0])
            } catch (e: Exception) {
                continue
            }
            for (name in words.drop(1)) map.getOrPut(name.lowercase()) { mutableSetOf() }.add(address)
        }
    }

    /**
     * Lookups ignore case; an unknown name gives an empty list.
     */
    fun resolve(hostname: String): List<InetAddress> = map[hostname.lowercase()]?.toList() ?: emptyList()
}
