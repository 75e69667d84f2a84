/*
 * Drives the plug-in end to end through a scripted server. Each test feeds it lines such as joins,
 * clicks, waits, slash commands and list, then checks the printed text and the YAML files in a
 * temporary data folder. A fresh server is built over that folder before every test, and calling
 * stop then start again restarts it on the same files. run clears the captured output first, so
 * each assertion sees only what its own batch printed.
 */
package me.quaveno.draaimolen;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Server;

/**
 * Each job through the plug-in as the stand-in server enables it: Bob is op, Al is not, both at 0 64 0.
 * Ride a (create a 3 4 true) has stands 3, 5, 7, 9 and horses 4, 6, 8, 10.
 */
class CarouselTest
{
  /**
   * A new empty folder is made per test, so no ride carries over between tests.
   */
  @TempDir
  Path dir;
  /**
   * Collects all server output, including each player's messages prefixed by their name.
   */
  ByteArrayOutputStream out = new ByteArrayOutputStream();
  Server server;

  @BeforeEach
  void start() throws Exception
  {
    server = new Server(dir.toFile(), new PrintStream(out, true));
    server.load(new File("target/classes"));
    run("join Bob 0 64 0", "op Bob", "join Al 0 64 0");
  }

  String run(String... lines)
  {
    // Clearing first limits the result to this batch's output.
    out.reset();
    for (String line : lines)
      server.handle(line);
    return out.toString();
  }

  String file(String name) throws Exception
  {
    return Files.readString(dir.resolve("plugins/Draaimolen/" + name));
  }

  String spawnA()
  {
    return run("Bob /carousel create a 3 4 true", "Bob /carousel spawn a", "list");
  }

  @Test
  void startWritesDefaultConfigAndKeepsAnEditedOne() throws Exception
  {
    assertTrue(file("config.yml").contains("maxHeight: 0.5"));
    assertEquals("", file("rides.yml"));
    server.stop();
    Files.writeString(dir.resolve("plugins/Draaimolen/config.yml"), "maxHeight: 2\nsuccesCreate: made %ride%\nsuccesSpawn: '&2up %ride% by %sender%'\n");
    start();
    String list = spawnA();
    // &2 becomes §2, and %ride% and %sender% become a and Bob.
    assertTrue(list.contains("[Bob] made a\n[Bob] §2up a by Bob\n"));
    // With maxHeight 2 the first horse sits 2 above Bob's y of 64.
    assertTrue(list.contains("4 Horse null 3.00 66.00 0.00"));
    assertTrue(file("config.yml").startsWith("maxHeight: 2\n"));
  }

  @Test
  void infoForAnyone()
  {
    String info = run("Al /carousel info");
    assertTrue(info.contains("Name: §fDraaimolen") && info.contains("Author: §f[Quaveno]") && info.contains("Version: §f1.0")
      && info.contains("Description: §fCarousels"));
  }

  @Test
  void helpNeedsPermission()
  {
    assertTrue(run("Bob /carousel").contains("/carousel setspeed <name> <speed(0-3)>"));
    assertFalse(run("Al /carousel help").contains("Carousel Help"));
  }

  @Test
  void createStoresTheRideWhereThePlayerStands() throws Exception
  {
    run("join Cy 7 65 -2", "op Cy");
    assertTrue(run("Cy /carousel create b 2.5 6 false").contains("[Cy] §aThe ride b is created."));
    assertEquals("b:\n  world: world\n  x: 7.0\n  y: 65.0\n  z: -2.0\n  radius: 2.5\n  cars: 6\n  clockwise: false\n", file("rides.yml"));
    assertEquals("", run("carousel create c 3 4 true"));
    assertFalse(file("rides.yml").contains("c:"));
  }

  @Test
  void spawnPlacesCarsEvenlyOnTheWave()
  {
    String list = run("Bob /carousel create b 2 7 false", "Bob /carousel spawn b", "list");
    assertTrue(list.contains("The ride b is spawned."));
    // Car 1 is at angle 0: x = 0 + 2 × cos 0 = 2, z = 0, yaw 180.
    assertTrue(list.contains("3 ArmorStand Draaimolen_b 2.00 63.25 0.00 yaw 180.0 hidden\n4 Horse null 2.00 63.50 0.00 yaw 180.0\n"));
    // Car 2 is at 360 / 7 = 51.4°: x = 2 × cos 51.4° = 1.25, z = 2 × sin 51.4° = 1.56, yaw 180 +
    // 51.4 = 231.4.
    assertTrue(list.contains("5 ArmorStand Draaimolen_b 1.25 63.30 1.56 yaw 231.4 hidden\n"));
    // Ids go Bob, Al, then a stand and a horse per car, so 16 is car 7's horse at 6 × 51.4 =
    // 308.6°: z = -1.56, yaw 488.6.
    assertTrue(list.contains("16 Horse null 1.25 64.45 -1.56 yaw 488.6\n"));
    assertEquals(7, list.split("Horse").length - 1);
  }

  @Test
  void setSpeedOnlyOnSpawnedRides()
  {
    spawnA();
    assertTrue(run("Bob /carousel setspeed a 2").contains("The speed of a is set."));
    run("Bob /carousel create b 3 4 true");
    assertTrue(run("Bob /carousel setspeed b 1").contains("The ride b is not spawned."));
  }

  @Test
  void speedStaysWithinZeroAndThree()
  {
    spawnA();
    assertEquals(2, run("Bob /carousel setspeed a 0", "Bob /carousel setspeed a 3").split("is set").length - 1);
    assertEquals(2, run("Bob /carousel setspeed a -0.1", "Bob /carousel setspeed a 3.1").split("must stay").length - 1);
    // togglespeed adds to the current speed of 3, so 3 + 0.5 = 3.5 is refused.
    assertTrue(run("Bob /carousel togglespeed a 0.5").contains("must stay"));
    // 3 - 3 = 0, then 0 + 1.5 = 1.5.
    assertEquals(2, run("Bob /carousel togglespeed a -3", "Bob /carousel togglespeed a 1.5").split("is set").length - 1);
    // 1.5 - 2 = -0.5 is refused and the speed stays 1.5, so 1.5 + 1.5 = 3 is accepted next.
    assertTrue(run("Bob /carousel togglespeed a -2").contains("must stay"));
    assertTrue(run("Bob /carousel togglespeed a 1.5").contains("is set"));
  }

  @Test
  void engineTurnsCarsAndRiders()
  {
    spawnA();
    // Ride b takes ids 11 to 24, and Al sits on stand 3, a's first seat.
    run("Bob /carousel create b 2 7 false", "Bob /carousel spawn b", "Al click 3");
    String list = run("Bob /carousel setspeed a 3", "Bob /carousel setspeed b 3", "wait 31", "list");
    // After wait 31 at speed 3, a's first car has moved from 0° to 90°: x 0, z 3, yaw 90.
    assertTrue(list.contains("3 ArmorStand Draaimolen_a 0.00 64.25 3.00 yaw 90.0 hidden rider Al\n4 Horse null 0.00 64.50 3.00 yaw 90.0\n"));
    assertTrue(list.contains("2 Player Al 0.00 64.25 3.00"));
    // Horse 14, b's second car, has moved from 51.4° to -38.6°, a quarter turn the other way: x
    // 1.56, z -1.25, yaw 180 - 38.6 = 141.4.
    assertTrue(list.contains("14 Horse null 1.56 63.55 -1.25 yaw 141.4\n"));
    assertFalse(list.contains("error"));
  }

  @Test
  void lockedRideSeatsNobody()
  {
    spawnA();
    assertTrue(run("Bob /carousel lock a").contains("The ride a is locked."));
    assertFalse(run("Al click 4", "Al click 3", "list").contains("rider"));
    assertTrue(run("Bob /carousel unlock a").contains("The ride a is unlocked."));
    // Clicking horse 4 seats Al on stand 3, not on the horse.
    assertTrue(run("Al click 4", "list").contains("Draaimolen_a 3.00 64.25 0.00 yaw 0.0 hidden rider Al\n4 Horse null 3.00 64.50 0.00 yaw 0.0\n"));
  }

  @Test
  void clickSeatsOneRiderOnTheStand()
  {
    spawnA();
    run("join Cy 0 64 0");
    String list = run("Al click 4", "Cy click 4", "Cy click 3", "list");
    assertTrue(list.contains("3 ArmorStand Draaimolen_a 3.00 64.25 0.00 yaw 0.0 hidden rider Al\n"));
    assertTrue(list.contains("Player Cy 0.00 64.00 0.00"));
    // Stand 5 is a's second car, a quarter turn on at x 0, z 3.
    assertTrue(run("Cy click 5", "list").contains("5 ArmorStand Draaimolen_a 0.00 64.25 3.00 yaw 90.0 hidden rider Cy\n"));
  }

  @Test
  void lockedRideKeepsItsRiders()
  {
    spawnA();
    assertTrue(run("Al click 3", "Bob /carousel lock a", "Al sneak", "list").contains("rider Al"));
    assertFalse(run("Bob /carousel unlock a", "Al sneak", "list").contains("rider Al"));
  }

  @Test
  void despawnKeepsTheStoredRide() throws Exception
  {
    spawnA();
    String list = run("Bob /carousel setspeed a 3", "Bob /carousel despawn a", "wait 5", "list", "Bob /carousel setspeed a 1");
    // Only the players are left, and setspeed finds a not spawned.
    assertTrue(list.contains("The ride a is despawned.\n1 Player Bob 0.00 64.00 0.00 yaw 0.0\n2 Player Al 0.00 64.00 0.00 yaw 0.0\n[Bob] §cThe ride a is not spawned."));
    assertTrue(file("rides.yml").contains("a:"));
    assertTrue(run("Bob /carousel spawn a").contains("is spawned"));
  }

  @Test
  void removeDeletesTheStoredRide() throws Exception
  {
    spawnA();
    run("Bob /carousel create b 2 2 false");
    assertTrue(run("Bob /carousel remove a", "list").contains("The ride a is removed.\n1 Player Bob 0.00 64.00 0.00 yaw 0.0\n2 Player Al 0.00 64.00 0.00 yaw 0.0\n"));
    assertFalse(file("rides.yml").contains("a:"));
    assertTrue(run("Bob /carousel spawn a").contains("Couldn't load ride"));
    server.stop();
    start();
    assertTrue(run("Bob /carousel spawn b").contains("The ride b is spawned."));
  }

  @Test
  void chunksAndWorldsWithSeatsStayLoaded()
  {
    spawnA();
    // The seats at x 3, x -3 and z -3 fall in chunks 0 0, -1 0 and 0 -1, since -3 >> 4 = -1. Chunk
    // 1 1 holds no seat and unloads.
    assertEquals("unload cancelled\nunload cancelled\nunload done\nunload cancelled\n", run("unload 0 0", "unload -1 0", "unload 1 1", "unload world"));
    // 33 characters skip the despawn line: 6 for [Bob] and a space, 2 for §a, 24 for the text and
    // 1 for the newline.
    assertEquals("unload done\n", run("Bob /carousel despawn a", "unload world").substring(33));
  }

  @Test
  void quittingRiderLeavesTheSeat()
  {
    spawnA();
    assertTrue(run("Al click 3", "Al quit", "list").startsWith("1 Player Bob 0.00 64.00 0.00 yaw 0.0\n3 ArmorStand Draaimolen_a 3.00 64.25 0.00 yaw 0.0 hidden\n"));
  }

  @Test
  void noPermissionChangesNothing() throws Exception
  {
    spawnA();
    String said = run("Al /carousel create b 3 4 true", "Al /carousel despawn a", "Al /carousel remove a", "list");
    assertEquals(3, said.split("§cSorry Al, you have no permission to do that.").length - 1);
    // 4 stands plus 4 horses means ride a is untouched.
    assertEquals(8, said.split("Draaimolen_a|Horse").length - 1);
    assertFalse(file("rides.yml").contains("b:"));
    assertTrue(run("carousel despawn a").contains("[CONSOLE] §aThe ride a is despawned."));
  }

  @Test
  void stopDespawnsEveryRide()
  {
    spawnA();
    // stop is not called through run, so the buffer is cleared here.
    out.reset();
    server.stop();
    assertEquals("entities left:\n1 Player Bob 0.00 64.00 0.00 yaw 0.0\n2 Player Al 0.00 64.00 0.00 yaw 0.0\n", out.toString());
  }

  @Test
  void errorPaths()
  {
    assertEquals(8, run("Bob /carousel create a 3 4", "Bob /carousel spawn", "Bob /carousel setspeed a", "Bob /carousel togglespeed a",
      "Bob /carousel despawn", "Bob /carousel remove", "Bob /carousel lock", "Bob /carousel unlock").split("Usage: ").length - 1);
    assertTrue(run("Bob /carousel spawn x").contains("Couldn't load ride"));
    spawnA();
    assertTrue(run("Bob /carousel spawn a").contains("The ride a is already spawned."));
    assertEquals(2, run("Bob /carousel lock x", "Bob /carousel despawn x").split("The ride x is not spawned.").length - 1);
  }
}
