package com.fentavik.activity;

/**
 * An expert who takes questions (expertType other than 1); the same record and page.
 */
public class AskExpertDetailActivity extends ExpertDetailActivity {
}
