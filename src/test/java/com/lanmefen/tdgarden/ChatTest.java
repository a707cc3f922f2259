package com.lanmefen.tdgarden;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** CHAT-1: the chat opened by its link answers questions from the venue's points of interest and events. */
public class ChatTest extends SignedInTestBase {
    @Test
    public void questionsGetAnswersAndAnEmptyQuestionIsNotSent() throws Exception {
        AppRunner.perform(AppRunner.open("emvenueBrukm2aac3://chat"), "type:chating_text=where can I get food;tap:entertext_img;wait:1500");
        String screen = AppRunner.screen(AppRunner.shown);
        assertTrue(screen, screen.contains("Sports Bar") && screen.contains("Pizza Stand 12"));
        AppRunner.perform(null, "type:chating_text=which hockey game is on;tap:entertext_img;wait:1500");
        screen = AppRunner.screen(AppRunner.shown);
        assertTrue(screen, screen.contains("Bruins vs Canadiens"));
        int rows = screen.split("chat_row_txt").length;
        AppRunner.perform(null, "tap:entertext_img;wait:1000");
        assertEquals(rows, AppRunner.screen(AppRunner.shown).split("chat_row_txt").length);
        // keywords match whole words: "weather" holds "eat" but asks for nothing known
        AppRunner.perform(null, "type:chating_text=what is the weather;tap:entertext_img;wait:1500");
        screen = AppRunner.screen(AppRunner.shown);
        assertTrue(screen, screen.contains("Sorry, I found nothing about that."));
    }
}
